package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintViewModel;
import contract.ActivityContract;

/**
 * Binding of layout activity_submit_complaint_one (variables "viewModel", "callback"): the toolbar's back button
 * calls the screen.
 */
public class ActivitySubmitComplaintOneBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_submit_complaint_one;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private SubmitComplaintViewModel mViewModel;
    @Nullable
    private ActivityContract mCallback;

    public ActivitySubmitComplaintOneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setViewModel(@Nullable SubmitComplaintViewModel value) {
        mViewModel = value;
        requestRebind();
    }

    @Nullable
    public SubmitComplaintViewModel getViewModel() {
        return mViewModel;
    }

    public void setCallback(@Nullable ActivityContract value) {
        mCallback = value;
        requestRebind();
    }

    @Nullable
    public ActivityContract getCallback() {
        return mCallback;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SubmitComplaintViewModel) {
            setViewModel((SubmitComplaintViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setCallback((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mCallback;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivitySubmitComplaintOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySubmitComplaintOneBinding bind(@NonNull View view) {
        return new ActivitySubmitComplaintOneBinding(null, view);
    }
}
