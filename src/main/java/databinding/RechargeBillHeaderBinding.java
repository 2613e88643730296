package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout recharge_bill_header (the recharge screen's unpaid bill header; no variables). */
public class RechargeBillHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final TextView unpaidAmount;
    @NonNull
    public final View downloadBillLayout;
    @NonNull
    public final View downloadBilButtonView;

    public RechargeBillHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        headerTitle = root.findViewById(com.galbenia.jazzworld.R.id.header_title);
        unpaidAmount = root.findViewById(com.galbenia.jazzworld.R.id.unpaid_amount);
        downloadBillLayout = root.findViewById(com.galbenia.jazzworld.R.id.download_bill_layout);
        downloadBilButtonView = root.findViewById(com.galbenia.jazzworld.R.id.downloadBilButtonView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static RechargeBillHeaderBinding bind(@NonNull View view) {
        return new RechargeBillHeaderBinding(null, view);
    }
}
