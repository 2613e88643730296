package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import contract.ActivityContract;
import viewmodel.RepeatingPaymentViewModel;

/**
 * Binding of layout activity_repeating_payment (variables "viewModel", "contract"): the back
 * button calls the screen's back handler.
 */
public class ActivityRepeatingPaymentBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_repeating_payment;

    @NonNull
    public final View backButton;
    @NonNull
    public final TextView tvSchedulePayTo;
    @NonNull
    public final TextView tvSchedulePayAmount;
    @NonNull
    public final TextView tvScheduleFrequency;
    @NonNull
    public final TextView tvScheduleCardNumber;
    @NonNull
    public final ImageView ivSchedulePaymentCard;
    @NonNull
    public final View ivEditRepeatingPayment;
    @NonNull
    public final View ivDeleteRepeatingPayment;
    /** The schedule's payment dates. */
    @NonNull
    public final RecyclerView rvScheduleDetails;

    @Nullable
    private RepeatingPaymentViewModel mViewModel;
    @Nullable
    private ActivityContract mContract;

    public ActivityRepeatingPaymentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(com.galbenia.jazzworld.R.id.back_button);
        tvSchedulePayTo = root.findViewById(com.galbenia.jazzworld.R.id.tv_schedule_pay_to);
        tvSchedulePayAmount = root.findViewById(com.galbenia.jazzworld.R.id.tv_schedule_pay_amount);
        tvScheduleFrequency = root.findViewById(com.galbenia.jazzworld.R.id.tv_schedule_frequency);
        tvScheduleCardNumber = root.findViewById(com.galbenia.jazzworld.R.id.tv_schedule_card_number);
        ivSchedulePaymentCard = root.findViewById(com.galbenia.jazzworld.R.id.iv_schedule_payment_card);
        ivEditRepeatingPayment = root.findViewById(com.galbenia.jazzworld.R.id.iv_edit_repeating_payment);
        ivDeleteRepeatingPayment = root.findViewById(com.galbenia.jazzworld.R.id.iv_delete_repeating_payment);
        rvScheduleDetails = root.findViewById(com.galbenia.jazzworld.R.id.rv_schedule_details);
    }

    public void setViewModel(@Nullable RepeatingPaymentViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public RepeatingPaymentViewModel getViewModel() {
        return mViewModel;
    }

    public void setContract(@Nullable ActivityContract contract) {
        mContract = contract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RepeatingPaymentViewModel) {
            setViewModel((RepeatingPaymentViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setContract((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mContract;
        if (contract != null) {
            backButton.setOnClickListener(contract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityRepeatingPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRepeatingPaymentBinding bind(@NonNull View view) {
        return new ActivityRepeatingPaymentBinding(null, view);
    }
}
