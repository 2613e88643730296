package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;
import contract.ActivityContract2;
import viewmodel.MiniAppWebViewModel;

/**
 * Binding of layout activity_miniapp_jazztv_webview (variables "viewModel", "clickListener",
 * "retryListener"): the progress bar shows while the view model's page is loading; the toolbar's
 * back button calls the click listener.
 */
public class ActivityMiniappJazztvWebviewBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_miniapp_jazztv_webview;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View progressBar;

    @Nullable
    private MiniAppWebViewModel mViewModel;
    @Nullable
    private ActivityContract mClickListener;
    @Nullable
    private ActivityContract2 mRetryListener;

    public ActivityMiniappJazztvWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable MiniAppWebViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public MiniAppWebViewModel getViewModel() {
        return mViewModel;
    }

    public void setClickListener(@Nullable ActivityContract clickListener) {
        mClickListener = clickListener;
        requestRebind();
    }

    @Nullable
    public ActivityContract getClickListener() {
        return mClickListener;
    }

    public void setRetryListener(@Nullable ActivityContract2 retryListener) {
        mRetryListener = retryListener;
        requestRebind();
    }

    @Nullable
    public ActivityContract2 getRetryListener() {
        return mRetryListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof MiniAppWebViewModel) {
            setViewModel((MiniAppWebViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setClickListener((ActivityContract) variable);
            return true;
        }
        if (variable instanceof ActivityContract2) {
            setRetryListener((ActivityContract2) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final MiniAppWebViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract clickListener = mClickListener;
        if (clickListener != null) {
            imageWrapper.setOnClickListener(clickListener::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityMiniappJazztvWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                              boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMiniappJazztvWebviewBinding bind(@NonNull View view) {
        return new ActivityMiniappJazztvWebviewBinding(null, view);
    }
}
