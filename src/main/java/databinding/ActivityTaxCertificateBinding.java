package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.support.taxcertificate.RepeatingPaymentAdapter;
import com.galbenia.jazzworld.usecase.support.taxcertificate.TaxCertificateActivity;
import com.galbenia.jazzworld.usecase.support.taxcertificate.TaxCertificateViewModel;

/**
 * Binding of layout activity_tax_certificate (variables "taxCertificateViewModel",
 * "taxCertificateActivity", "adapter"): the back button calls the screen, the download button
 * the adapter.
 */
public class ActivityTaxCertificateBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View downloadButton;

    @Nullable private TaxCertificateViewModel mTaxCertificateViewModel;
    @Nullable private TaxCertificateActivity mTaxCertificateActivity;
    @Nullable private RepeatingPaymentAdapter mAdapter;

    public ActivityTaxCertificateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        downloadButton = root.findViewById(R.id.taxCertificateDownload);
    }

    public void setTaxCertificateViewModel(@Nullable TaxCertificateViewModel taxCertificateViewModel) {
        mTaxCertificateViewModel = taxCertificateViewModel;
        requestRebind();
    }

    public void setTaxCertificateActivity(@Nullable TaxCertificateActivity taxCertificateActivity) {
        mTaxCertificateActivity = taxCertificateActivity;
        requestRebind();
    }

    public void setAdapter(@Nullable RepeatingPaymentAdapter adapter) {
        mAdapter = adapter;
        requestRebind();
    }

    @Nullable
    public TaxCertificateViewModel getTaxCertificateViewModel() {
        return mTaxCertificateViewModel;
    }

    @Nullable
    public TaxCertificateActivity getTaxCertificateActivity() {
        return mTaxCertificateActivity;
    }

    @Nullable
    public RepeatingPaymentAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final TaxCertificateActivity activity = mTaxCertificateActivity;
        if (activity != null) {
            imageWrapper.setOnClickListener(activity::onBackButtonClick);
        }
        final RepeatingPaymentAdapter adapter = mAdapter;
        if (adapter != null) {
            downloadButton.setOnClickListener(adapter::onDownloadBillClick);
        }
    }
}
