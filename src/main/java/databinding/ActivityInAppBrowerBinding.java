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
import viewmodel.InAppWebViewModel;

/**
 * Binding of layout activity_in_app_brower (variables "inAppWebViewModel", "activityContract",
 * "clickContract"): the progress bar shows while the page loads, the no-internet message retries
 * and the toolbar's back button calls the screen.
 */
public class ActivityInAppBrowerBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_in_app_brower;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View noInternetMessage;
    @NonNull
    public final View progressBar;

    @Nullable
    private InAppWebViewModel mInAppWebViewModel;
    @Nullable
    private ActivityContract mActivityContract;
    @Nullable
    private ActivityContract2 mClickContract;

    public ActivityInAppBrowerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        noInternetMessage = root.findViewById(com.galbenia.jazzworld.R.id.no_internet_message);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setInAppWebViewModel(@Nullable InAppWebViewModel inAppWebViewModel) {
        mInAppWebViewModel = inAppWebViewModel;
        requestRebind();
    }

    @Nullable
    public InAppWebViewModel getInAppWebViewModel() {
        return mInAppWebViewModel;
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    public void setClickContract(@Nullable ActivityContract2 clickContract) {
        mClickContract = clickContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract2 getClickContract() {
        return mClickContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof InAppWebViewModel) {
            setInAppWebViewModel((InAppWebViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        if (variable instanceof ActivityContract2) {
            setClickContract((ActivityContract2) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final InAppWebViewModel viewModel = mInAppWebViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract activityContract = mActivityContract;
        if (activityContract != null) {
            imageWrapper.setOnClickListener(activityContract::onBackButtonClick);
        }
        final ActivityContract2 clickContract = mClickContract;
        if (clickContract != null) {
            noInternetMessage.setOnClickListener(clickContract::onRetryClick);
        }
    }

    @NonNull
    public static ActivityInAppBrowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityInAppBrowerBinding bind(@NonNull View view) {
        return new ActivityInAppBrowerBinding(null, view);
    }
}
