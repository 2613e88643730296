package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree.SubmitComplaintThreeViewModel;
import contract.ActivityContract;
import contract.SubmitButtonListener;

/**
 * Binding of layout activity_submit_complaint_three (variables "viewModel", "contract", "submitListener"): the toolbar's back button
 * calls the screen, the free-text box's submit button calls its submit listener.
 */
public class SubmitComplaintThreeBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_submit_complaint_three;

    @NonNull
    public final View imageWrapper;
    @Nullable
    public final View complaintSubmitButton;

    @Nullable
    private SubmitComplaintThreeViewModel mViewModel;
    @Nullable
    private ActivityContract mContract;
    @Nullable
    private SubmitButtonListener mSubmitListener;

    public SubmitComplaintThreeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        complaintSubmitButton = root.findViewById(com.galbenia.jazzworld.R.id.complaint_submit_button);
    }

    public void setViewModel(@Nullable SubmitComplaintThreeViewModel value) {
        mViewModel = value;
        requestRebind();
    }

    @Nullable
    public SubmitComplaintThreeViewModel getViewModel() {
        return mViewModel;
    }

    public void setContract(@Nullable ActivityContract value) {
        mContract = value;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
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
        if (variable instanceof SubmitComplaintThreeViewModel) {
            setViewModel((SubmitComplaintThreeViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setContract((ActivityContract) variable);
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
        final ActivityContract contract = mContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final SubmitButtonListener submit = mSubmitListener;
        if (submit != null && complaintSubmitButton != null) {
            complaintSubmitButton.setOnClickListener(submit::onSubmitButtonClick);
        }
    }

    @NonNull
    public static SubmitComplaintThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubmitComplaintThreeBinding bind(@NonNull View view) {
        return new SubmitComplaintThreeBinding(null, view);
    }
}
