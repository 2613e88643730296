package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.byob.fragments.savedoffers.ByobSavedOffersFragment;
import com.galbenia.jazzworld.usecase.byob.fragments.savedoffers.ByobSavedOffersViewModel;

/** Binding of layout fragment_byob_saved_offers (variables "viewModel", "handler"). */
public class FragmentByobSavedOffersBinding extends ViewDataBinding {
    @Nullable private ByobSavedOffersViewModel mViewModel;
    @Nullable private ByobSavedOffersFragment mHandler;

    public FragmentByobSavedOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    public void setViewModel(@Nullable ByobSavedOffersViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setHandler(@Nullable ByobSavedOffersFragment handler) {
        mHandler = handler;
        requestRebind();
    }

    @Nullable public ByobSavedOffersViewModel getViewModel() { return mViewModel; }

    @Nullable public ByobSavedOffersFragment getHandler() { return mHandler; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ByobSavedOffersViewModel) {
            setViewModel((ByobSavedOffersViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
