package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout recharge_pay_bill (the recharge screen's pay-bill title; no variables). */
public class RechargePayBillBinding extends ViewDataBinding {
    @NonNull
    public final TextView payBillTitle;

    public RechargePayBillBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        payBillTitle = root.findViewById(com.galbenia.jazzworld.R.id.pay_bill_title);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static RechargePayBillBinding bind(@NonNull View view) {
        return new RechargePayBillBinding(null, view);
    }
}
