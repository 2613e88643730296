package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour.SubmitComplaintFourViewModel;
import contract.ActivityContract;
import contract.SubmitButtonListener;

/**
 * Binding of layout activity_submit_complaint_four (variables "viewModel", "contract", "buttonAction"): the toolbar's back button
 * calls the screen, the free-text box's submit button calls its submit listener.
 */
public class SubmitComplaintFourBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_submit_complaint_four;

    @NonNull
    public final View imageWrapper;
    @Nullable
    public final View complaintSubmitButton;

    @Nullable
    private SubmitComplaintFourViewModel mViewModel;
    @Nullable
    private ActivityContract mContract;
    @Nullable
    private SubmitButtonListener mButtonAction;

    public SubmitComplaintFourBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        complaintSubmitButton = root.findViewById(com.galbenia.jazzworld.R.id.complaint_submit_button);
    }

    public void setViewModel(@Nullable SubmitComplaintFourViewModel value) {
        mViewModel = value;
        requestRebind();
    }

    @Nullable
    public SubmitComplaintFourViewModel getViewModel() {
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

    public void setButtonAction(@Nullable SubmitButtonListener value) {
        mButtonAction = value;
        requestRebind();
    }

    @Nullable
    public SubmitButtonListener getButtonAction() {
        return mButtonAction;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SubmitComplaintFourViewModel) {
            setViewModel((SubmitComplaintFourViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setContract((ActivityContract) variable);
            return true;
        }
        if (variable instanceof SubmitButtonListener) {
            setButtonAction((SubmitButtonListener) variable);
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
        final SubmitButtonListener submit = mButtonAction;
        if (submit != null && complaintSubmitButton != null) {
            complaintSubmitButton.setOnClickListener(submit::onSubmitButtonClick);
        }
    }

    @NonNull
    public static SubmitComplaintFourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SubmitComplaintFourBinding bind(@NonNull View view) {
        return new SubmitComplaintFourBinding(null, view);
    }
}
