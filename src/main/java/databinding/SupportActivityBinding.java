package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.support.SupportViewModel;
import contract.ActivityContract;
import supportmodel.SupportClickListener;

/**
 * Binding of layout activity_support (variables "supportViewModel", "supportListener",
 * "activityContract"): the back button and the five support entries call the screen.
 */
public class SupportActivityBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View viewComplaints;
    @NonNull public final View submitComplaint;
    @NonNull public final View feedback;
    @NonNull public final View taxCertificate;
    @NonNull public final View faqs;

    @Nullable private SupportViewModel mSupportViewModel;
    @Nullable private SupportClickListener mSupportListener;
    @Nullable private ActivityContract mActivityContract;

    public SupportActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        viewComplaints = root.findViewById(R.id.support_view_complaints);
        submitComplaint = root.findViewById(R.id.support_submit_complaint);
        feedback = root.findViewById(R.id.support_feedback);
        taxCertificate = root.findViewById(R.id.support_tax_certificate);
        faqs = root.findViewById(R.id.support_faqs);
    }

    public void setSupportViewModel(@Nullable SupportViewModel supportViewModel) {
        mSupportViewModel = supportViewModel;
        requestRebind();
    }

    public void setSupportListener(@Nullable SupportClickListener supportListener) {
        mSupportListener = supportListener;
        requestRebind();
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final SupportClickListener listener = mSupportListener;
        if (listener != null) {
            viewComplaints.setOnClickListener(listener::openViewComplaintActivity);
            submitComplaint.setOnClickListener(listener::openSubmitComplaintActivity);
            feedback.setOnClickListener(listener::onFeedbackClick);
            taxCertificate.setOnClickListener(listener::onTaxCertificateClick);
            faqs.setOnClickListener(listener::openFaqActivity);
        }
    }
}
