package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberViewModel;

import contract.ActivityContract;
import verification.NavigationListener;

/**
 * Binding of layout activity_verifynumber (variables "verifyNumberViewModel", "navigationListener",
 * "activityContract"): the next button calls the navigation listener.
 */
public class ActivityVerifynumberBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_verifynumber;

    @NonNull
    public final View btnNext;

    @Nullable
    private VerifyNumberViewModel mVerifyNumberViewModel;
    @Nullable
    private NavigationListener mNavigationListener;
    @Nullable
    private ActivityContract mActivityContract;

    public ActivityVerifynumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnNext = root.findViewById(com.galbenia.jazzworld.R.id.btn_next);
    }

    public void setVerifyNumberViewModel(@Nullable VerifyNumberViewModel viewModel) {
        mVerifyNumberViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public VerifyNumberViewModel getVerifyNumberViewModel() {
        return mVerifyNumberViewModel;
    }

    public void setNavigationListener(@Nullable NavigationListener navigationListener) {
        mNavigationListener = navigationListener;
        requestRebind();
    }

    @Nullable
    public NavigationListener getNavigationListener() {
        return mNavigationListener;
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof VerifyNumberViewModel) {
            setVerifyNumberViewModel((VerifyNumberViewModel) variable);
            return true;
        }
        if (variable instanceof NavigationListener) {
            setNavigationListener((NavigationListener) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final NavigationListener listener = mNavigationListener;
        if (listener != null) {
            btnNext.setOnClickListener(listener::onNextButtonClick);
        }
    }

    @NonNull
    public static ActivityVerifynumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVerifynumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifynumberBinding bind(@NonNull View view) {
        return new ActivityVerifynumberBinding(null, view);
    }
}
