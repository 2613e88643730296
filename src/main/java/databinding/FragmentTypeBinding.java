package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.chooseyournumber.ChooseYourNumberViewModel;

import n2.SearchCynListener;

/**
 * Binding of layout fragment_type (variables "viewModel", "listener"): the search button calls the
 * choose-your-number form.
 */
public class FragmentTypeBinding extends ViewDataBinding {
    @NonNull public final View searchButton;

    @Nullable private ChooseYourNumberViewModel mViewModel;
    @Nullable private SearchCynListener mListener;

    public FragmentTypeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        searchButton = root.findViewById(R.id.cyn_search_button);
    }

    public void setViewModel(@Nullable ChooseYourNumberViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public ChooseYourNumberViewModel getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable SearchCynListener listener) {
        mListener = listener;
        requestRebind();
    }

    @Nullable
    public SearchCynListener getListener() {
        return mListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final SearchCynListener listener = mListener;
        if (listener != null) searchButton.setOnClickListener(listener::onSearchCynClick);
    }
}
