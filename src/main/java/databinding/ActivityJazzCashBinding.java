package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashCallbacks;
import com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashViewModel;

import contract.ActivityContract;

/**
 * Binding of layout activity_jazz_cash (variables "jazzCashViewModel", "clickHandler",
 * "rechargeHandler", "paymentHandler", "activityHandler"): the back button calls the screen's back
 * handler, the own/other account choices and the recharge button the JazzCash callbacks, the bill
 * header's download row the bill download, and each change of the number field is checked by the
 * view model.
 */
public class ActivityJazzCashBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_jazz_cash;

    @NonNull
    public final View backButton;
    @NonNull
    public final View myAccount;
    @NonNull
    public final View otherAccount;
    @NonNull
    public final AppCompatEditText mobileNumberEt;
    @NonNull
    public final ImageView contactsIcon;
    @NonNull
    public final RecyclerView favouriteNumbersRecycler;
    @NonNull
    public final TextView amountLabel;
    @NonNull
    public final EditText amountEt;
    @NonNull
    public final TextView amountLimitText;
    /** The last PIN box, whose keyboard action submits. */
    @NonNull
    public final EditText pinDoneInput;
    @NonNull
    public final View button;
    @NonNull
    public final RechargeBillHeaderBinding billHeader;

    @Nullable
    private JazzCashViewModel mJazzCashViewModel;
    @Nullable
    private JazzCashCallbacks mClickHandler;
    @Nullable
    private JazzCashCallbacks mRechargeHandler;
    @Nullable
    private JazzCashCallbacks mPaymentHandler;
    @Nullable
    private ActivityContract mActivityHandler;

    public ActivityJazzCashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(com.galbenia.jazzworld.R.id.back_button);
        myAccount = root.findViewById(com.galbenia.jazzworld.R.id.my_account);
        otherAccount = root.findViewById(com.galbenia.jazzworld.R.id.other_account);
        mobileNumberEt = root.findViewById(com.galbenia.jazzworld.R.id.mobile_number_et);
        contactsIcon = root.findViewById(com.galbenia.jazzworld.R.id.contacts_icon);
        favouriteNumbersRecycler = root.findViewById(com.galbenia.jazzworld.R.id.favourite_numbers);
        amountLabel = root.findViewById(com.galbenia.jazzworld.R.id.amount_label);
        amountEt = root.findViewById(com.galbenia.jazzworld.R.id.amount_et);
        amountLimitText = root.findViewById(com.galbenia.jazzworld.R.id.amount_limit_text);
        pinDoneInput = root.findViewById(com.galbenia.jazzworld.R.id.pin4);
        button = root.findViewById(com.galbenia.jazzworld.R.id.button);
        billHeader = RechargeBillHeaderBinding.bind(root.findViewById(com.galbenia.jazzworld.R.id.balance_header));
        mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                JazzCashViewModel viewModel = mJazzCashViewModel;
                if (viewModel != null) {
                    viewModel.validateNumber(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setJazzCashViewModel(@Nullable JazzCashViewModel viewModel) {
        mJazzCashViewModel = viewModel;
    }

    public void setClickHandler(@Nullable JazzCashCallbacks handler) {
        mClickHandler = handler;
        requestRebind();
    }

    public void setRechargeHandler(@Nullable JazzCashCallbacks handler) {
        mRechargeHandler = handler;
        requestRebind();
    }

    public void setPaymentHandler(@Nullable JazzCashCallbacks handler) {
        mPaymentHandler = handler;
        requestRebind();
    }

    public void setActivityHandler(@Nullable ActivityContract handler) {
        mActivityHandler = handler;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof JazzCashViewModel) {
            setJazzCashViewModel((JazzCashViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract activity = mActivityHandler;
        if (activity != null) {
            backButton.setOnClickListener(activity::onBackButtonClick);
        }
        final JazzCashCallbacks click = mClickHandler;
        if (click != null) {
            myAccount.setOnClickListener(click::myAccountSelect);
            otherAccount.setOnClickListener(click::otherAccountSelect);
        }
        final JazzCashCallbacks recharge = mRechargeHandler;
        if (recharge != null) {
            button.setOnClickListener(recharge::next);
        }
        final JazzCashCallbacks payment = mPaymentHandler;
        if (payment != null) {
            billHeader.downloadBilButtonView.setOnClickListener(payment::onDownloadPostpaidBill);
        }
    }

    @NonNull
    public static ActivityJazzCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityJazzCashBinding bind(@NonNull View view) {
        return new ActivityJazzCashBinding(null, view);
    }
}
