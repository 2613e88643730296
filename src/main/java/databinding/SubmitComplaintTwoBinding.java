package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo.SubmitComplaintTwoViewModel;
import contract.ActivityContract;
import contract.SubmitButtonListener;

/**
 * Binding of layout activity_submit_complaint_two (variables "viewModel", "activityClickCallbacks", "submitButtonListener"): the toolbar's back button
 * calls the screen, the free-text box's submit button calls its submit listener.
 */
public class SubmitComplaintTwoBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_submit_complaint_two;

    @NonNull
    public final View imageWrapper;
    @Nullable
    public final View complaintSubmitButton;

    @Nullable
    private SubmitComplaintTwoViewModel mViewModel;
    @Nullable
    private ActivityContract mActivityClickCallbacks;
    @Nullable
    private SubmitButtonListener mSubmitButtonListener;

    public SubmitComplaintTwoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        complaintSubmitButton = root.findViewById(com.galbenia.jazzworld.R.id.complaint_submit_button);
    }

    public void setViewModel(@Nullable SubmitComplaintTwoViewModel value) {
        mViewModel = value;
        requestRebind();
    }

    @Nullable
    public SubmitComplaintTwoViewModel getViewModel() {
        return mViewModel;
    }

    public void setActivityClickCallbacks(@Nullable ActivityContract value) {
        mActivityClickCallbacks = value;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityClickCallbacks() {
        return mActivityClickCallbacks;
    }

    public void setSubmitButtonListener(@Nullable SubmitButtonListener value) {
        mSubmitButtonListener = value;
        requestRebind();
    }

    @Nullable
    public SubmitButtonListener getSubmitButtonListener() {
        return mSubmitButtonListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SubmitComplaintTwoViewModel) {
            setViewModel((SubmitComplaintTwoViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityClickCallbacks((ActivityContract) variable);
            return true;
        }
        if (variable instanceof SubmitButtonListener) {
            setSubmitButtonListener((SubmitButtonListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityClickCallbacks;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final SubmitButtonListener submit = mSubmitButtonListener;
        if (submit != null && complaintSubmitButton != null) {
            complaintSubmitButton.setOnClickListener(submit::onSubmitButtonClick);
        }
    }

    @NonNull
    public static SubmitComplaintTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubmitComplaintTwoBinding bind(@NonNull View view) {
        return new SubmitComplaintTwoBinding(null, view);
    }
}
