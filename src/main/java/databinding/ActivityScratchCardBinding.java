package databinding;

import android.text.Editable;
import android.text.TextWatcher;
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

import com.galbenia.jazzworld.usecase.recharge.scratchCard.BalanceNumberListener;
import com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchViewModel;

import contract.ActivityContract;
import contract.RechargeDialogListener;

/**
 * Binding of layout activity_scratch_card (variables "scratchCardViewModel", "activityContract",
 * "rechargeListener", "balanceNumberListener"): the back button calls the screen's back handler,
 * the action button its recharge, the download-bill row its bill download, and each change of the
 * number field is checked by the view model.
 */
public class ActivityScratchCardBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_scratch_card;

    @NonNull
    public final View backButton;
    /** The contact-picker button. */
    @NonNull
    public final ImageView symeBexResponse;
    /** The number to recharge (its field, as a text view). */
    @NonNull
    public final TextView checkPriceResponse;
    /** The recent numbers, one chip each. */
    @NonNull
    public final RecyclerView validityIndex;
    @NonNull
    public final View actionButton;
    @NonNull
    public final View downloadBilButtonView;

    @Nullable
    private ScratchViewModel mScratchCardViewModel;
    @Nullable
    private ActivityContract mActivityContract;
    @Nullable
    private RechargeDialogListener mRechargeListener;
    @Nullable
    private BalanceNumberListener mBalanceNumberListener;

    public ActivityScratchCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(com.galbenia.jazzworld.R.id.back_button);
        symeBexResponse = root.findViewById(com.galbenia.jazzworld.R.id.pick_contact);
        checkPriceResponse = root.findViewById(com.galbenia.jazzworld.R.id.mobile_number_et);
        validityIndex = root.findViewById(com.galbenia.jazzworld.R.id.favourite_numbers);
        actionButton = root.findViewById(com.galbenia.jazzworld.R.id.action_button);
        downloadBilButtonView = root.findViewById(com.galbenia.jazzworld.R.id.downloadBilButtonView);
        checkPriceResponse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ScratchViewModel viewModel = mScratchCardViewModel;
                if (viewModel != null) {
                    viewModel.validateNumber(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setScratchCardViewModel(@Nullable ScratchViewModel viewModel) {
        mScratchCardViewModel = viewModel;
    }

    @Nullable
    public ScratchViewModel getScratchCardViewModel() {
        return mScratchCardViewModel;
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    public void setRechargeListener(@Nullable RechargeDialogListener rechargeListener) {
        mRechargeListener = rechargeListener;
        requestRebind();
    }

    public void setBalanceNumberListener(@Nullable BalanceNumberListener balanceNumberListener) {
        mBalanceNumberListener = balanceNumberListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ScratchViewModel) {
            setScratchCardViewModel((ScratchViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        if (variable instanceof RechargeDialogListener) {
            setRechargeListener((RechargeDialogListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            backButton.setOnClickListener(contract::onBackButtonClick);
        }
        final RechargeDialogListener recharge = mRechargeListener;
        if (recharge != null) {
            actionButton.setOnClickListener(recharge::recharge);
            downloadBilButtonView.setOnClickListener(recharge::onDownloadPostpaidBill);
        }
    }

    @NonNull
    public static ActivityScratchCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityScratchCardBinding bind(@NonNull View view) {
        return new ActivityScratchCardBinding(null, view);
    }
}
