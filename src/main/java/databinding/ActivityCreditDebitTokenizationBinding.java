package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.recharge.RechargeViewModel;

/**
 * Binding of layout activity_credit_debit_tokenization (variable "viewModel"): the saved-card
 * screen; addCardWrapper holds the "add a card" row that the screen hides when no card may be added.
 */
public class ActivityCreditDebitTokenizationBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_credit_debit_tokenization;

    @NonNull
    public final View addCardWrapper;

    @Nullable
    private RechargeViewModel mViewModel;

    public ActivityCreditDebitTokenizationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        addCardWrapper = root.findViewById(com.galbenia.jazzworld.R.id.add_card_wrapper);
    }

    public void setViewModel(@Nullable RechargeViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public RechargeViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RechargeViewModel) {
            setViewModel((RechargeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ActivityCreditDebitTokenizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                 boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityCreditDebitTokenizationBinding bind(@NonNull View view) {
        return new ActivityCreditDebitTokenizationBinding(null, view);
    }
}
