package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsViewModel;

import contract.ActivityContract;
import contract.ActivityContract2;

/**
 * Binding of layout view_complaints_activity (variables "viewModel", "retryClickListener",
 * "backClickListener"): the progress bar shows while the view model loads, the toolbar's back
 * button calls the screen.
 */
public class ViewComplaintsBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.view_complaints_activity;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View progressBar;

    @Nullable
    private ViewComplaintsViewModel mViewModel;
    @Nullable
    private ActivityContract2 mRetryClickListener;
    @Nullable
    private ActivityContract mBackClickListener;

    public ViewComplaintsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable ViewComplaintsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public ViewComplaintsViewModel getViewModel() {
        return mViewModel;
    }

    public void setRetryClickListener(@Nullable ActivityContract2 listener) {
        mRetryClickListener = listener;
        requestRebind();
    }

    @Nullable
    public ActivityContract2 getRetryClickListener() {
        return mRetryClickListener;
    }

    public void setBackClickListener(@Nullable ActivityContract listener) {
        mBackClickListener = listener;
        requestRebind();
    }

    @Nullable
    public ActivityContract getBackClickListener() {
        return mBackClickListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ViewComplaintsViewModel) {
            setViewModel((ViewComplaintsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ViewComplaintsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract back = mBackClickListener;
        if (back != null) {
            imageWrapper.setOnClickListener(back::onBackButtonClick);
        }
    }

    @NonNull
    public static ViewComplaintsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewComplaintsBinding bind(@NonNull View view) {
        return new ViewComplaintsBinding(null, view);
    }
}
