package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodels.SubmitComplaintFiveViewModel;
import contract.ActivityContract;
import contract.SubmitButtonListener;

/**
 * Binding of layout activity_submit_complaint_five (variables "viewModel", "activityContract", "submitListener"): the toolbar's back button
 * calls the screen, the free-text box's submit button calls its submit listener.
 */
public class SubmitComplaintBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_submit_complaint_five;

    @NonNull
    public final View imageWrapper;
    @Nullable
    public final View complaintSubmitButton;

    @Nullable
    private SubmitComplaintFiveViewModel mViewModel;
    @Nullable
    private ActivityContract mActivityContract;
    @Nullable
    private SubmitButtonListener mSubmitListener;

    public SubmitComplaintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        complaintSubmitButton = root.findViewById(com.galbenia.jazzworld.R.id.complaint_submit_button);
    }

    public void setViewModel(@Nullable SubmitComplaintFiveViewModel value) {
        mViewModel = value;
        requestRebind();
    }

    @Nullable
    public SubmitComplaintFiveViewModel getViewModel() {
        return mViewModel;
    }

    public void setActivityContract(@Nullable ActivityContract value) {
        mActivityContract = value;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    public void setSubmitListener(@Nullable SubmitButtonListener value) {
        mSubmitListener = value;
        requestRebind();
    }

    @Nullable
    public SubmitButtonListener getSubmitListener() {
        return mSubmitListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SubmitComplaintFiveViewModel) {
            setViewModel((SubmitComplaintFiveViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        if (variable instanceof SubmitButtonListener) {
            setSubmitListener((SubmitButtonListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final SubmitButtonListener submit = mSubmitListener;
        if (submit != null && complaintSubmitButton != null) {
            complaintSubmitButton.setOnClickListener(submit::onSubmitButtonClick);
        }
    }

    @NonNull
    public static SubmitComplaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubmitComplaintBinding bind(@NonNull View view) {
        return new SubmitComplaintBinding(null, view);
    }
}
