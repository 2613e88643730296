package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;
import viewmodel.BalanceHistoryViewModel;

/**
 * Binding of layout activity_balance_history (variable "viewModel"): the progress bar shows while
 * the view model loads; the toolbar's back button calls the screen (the layout's context).
 */
public class ActivityBalanceHistoryBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_balance_history;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View progressBar;

    @Nullable
    private BalanceHistoryViewModel mViewModel;

    public ActivityBalanceHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable BalanceHistoryViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public BalanceHistoryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof BalanceHistoryViewModel) {
            setViewModel((BalanceHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final BalanceHistoryViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        if (getRoot().getContext() instanceof ActivityContract) {
            final ActivityContract contract = (ActivityContract) getRoot().getContext();
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityBalanceHistoryBinding bind(@NonNull View view) {
        return new ActivityBalanceHistoryBinding(null, view);
    }
}
