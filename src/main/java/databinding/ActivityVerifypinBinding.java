package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinCallbacks;
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinViewModel;

import contract.ActivityContract;

/**
 * Binding of layout activity_verifypin (variables "verifyPinViewModel", "activityContract",
 * "verifyPinCallbacks"): the verify button, the resend link and the change-number link call the
 * screen's callbacks.
 */
public class ActivityVerifypinBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_verifypin;

    @NonNull
    public final View fabVerifyPin;
    @NonNull
    public final View resend;
    @NonNull
    public final View changeNumberTv;

    @Nullable
    private VerifyPinViewModel mVerifyPinViewModel;
    @Nullable
    private ActivityContract mActivityContract;
    @Nullable
    private VerifyPinCallbacks mVerifyPinCallbacks;

    public ActivityVerifypinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        fabVerifyPin = root.findViewById(com.galbenia.jazzworld.R.id.fab_verify_pin);
        resend = root.findViewById(com.galbenia.jazzworld.R.id.resend);
        changeNumberTv = root.findViewById(com.galbenia.jazzworld.R.id.change_number_tv);
    }

    public void setVerifyPinViewModel(@Nullable VerifyPinViewModel viewModel) {
        mVerifyPinViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public VerifyPinViewModel getVerifyPinViewModel() {
        return mVerifyPinViewModel;
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    public void setVerifyPinCallbacks(@Nullable VerifyPinCallbacks callbacks) {
        mVerifyPinCallbacks = callbacks;
        requestRebind();
    }

    @Nullable
    public VerifyPinCallbacks getVerifyPinCallbacks() {
        return mVerifyPinCallbacks;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof VerifyPinViewModel) {
            setVerifyPinViewModel((VerifyPinViewModel) variable);
            return true;
        }
        if (variable instanceof VerifyPinCallbacks) {
            setVerifyPinCallbacks((VerifyPinCallbacks) variable);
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
        final VerifyPinCallbacks callbacks = mVerifyPinCallbacks;
        if (callbacks == null) {
            return;
        }
        fabVerifyPin.setOnClickListener(callbacks::onNextButtonClick);
        resend.setOnClickListener(callbacks::onResendSMSClick);
        changeNumberTv.setOnClickListener(callbacks::onChangeMobileNumberClick);
    }

    @NonNull
    public static ActivityVerifypinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVerifypinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifypinBinding bind(@NonNull View view) {
        return new ActivityVerifypinBinding(null, view);
    }
}
