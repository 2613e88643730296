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
 * Binding of layout activity_miniapp_bajao_webview (variables "viewModel", "activityContract",
 * "activityContract2"): the progress bar shows while the view model's page is loading; the toolbar's
 * back button calls the click listener.
 */
public class ActivityMiniappBajaoWebviewBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_miniapp_bajao_webview;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View progressBar;

    @Nullable
    private MiniAppWebViewModel mViewModel;
    @Nullable
    private ActivityContract mActivityContract;
    @Nullable
    private ActivityContract2 mActivityContract2;

    public ActivityMiniappBajaoWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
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

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    public void setActivityContract2(@Nullable ActivityContract2 activityContract2) {
        mActivityContract2 = activityContract2;
        requestRebind();
    }

    @Nullable
    public ActivityContract2 getActivityContract2() {
        return mActivityContract2;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof MiniAppWebViewModel) {
            setViewModel((MiniAppWebViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        if (variable instanceof ActivityContract2) {
            setActivityContract2((ActivityContract2) variable);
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
        final ActivityContract activityContract = mActivityContract;
        if (activityContract != null) {
            imageWrapper.setOnClickListener(activityContract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityMiniappBajaoWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                              boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMiniappBajaoWebviewBinding bind(@NonNull View view) {
        return new ActivityMiniappBajaoWebviewBinding(null, view);
    }
}
