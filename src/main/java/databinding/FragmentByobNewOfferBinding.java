package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.byob.fragments.newoffer.ByobNewOfferViewModel;
import com.galbenia.jazzworld.widgets.JazzButton;

/**
 * Binding of layout fragment_byob_new_offer (variables "viewModel", "clickListener"): the
 * subscribe button reports its clicks to the click listener.
 */
public class FragmentByobNewOfferBinding extends ViewDataBinding {
    @NonNull public final JazzButton subscribeButton;

    @Nullable private ByobNewOfferViewModel mViewModel;
    @Nullable private View.OnClickListener mClickListener;

    public FragmentByobNewOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        subscribeButton = root.findViewById(R.id.subscribe_button);
    }

    public void setViewModel(@Nullable ByobNewOfferViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        mClickListener = clickListener;
        requestRebind();
    }

    @Nullable public ByobNewOfferViewModel getViewModel() { return mViewModel; }

    @Nullable public View.OnClickListener getClickListener() { return mClickListener; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ByobNewOfferViewModel) {
            setViewModel((ByobNewOfferViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        subscribeButton.setOnClickListener(mClickListener);
    }
}
