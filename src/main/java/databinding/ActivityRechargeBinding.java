package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.galbenia.jazzworld.usecase.recharge.RechargeViewModel;

import contract.ActivityContract;
import contract.PaymentOptionsListener;
import contract.RechargeListener;

/**
 * Binding of layout activity_recharge (variables "viewModel", "handlers", "clicks",
 * "paymentOptionListner"): the back button calls the screen's back handler, each recharge method
 * row and the bill download their handler, and the Jazz Advance card its handler.
 */
public class ActivityRechargeBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_recharge;

    @NonNull
    public final View backButton;
    @NonNull
    public final RechargeBillHeaderBinding billHeader;
    @NonNull
    public final RechargePayBillBinding payBillLayout;
    @NonNull
    public final LinearLayout billDetailLayout;
    @NonNull
    public final LinearLayout rechargeTileLayout;
    @NonNull
    public final View creditDebitCardRow;
    @NonNull
    public final View jazzCashRow;
    @NonNull
    public final View scratchCardRow;
    @NonNull
    public final LinearLayout symeBexLayout;
    @NonNull
    public final View jazzAdvanceCardView;
    @NonNull
    public final View addCard;
    @NonNull
    public final LinearLayout savedCardWrapper;
    @NonNull
    public final RecyclerView savedCardRecycler;
    @NonNull
    public final ImageView imgSavedCardAction;
    @NonNull
    public final TextView savedCardTitle;
    @NonNull
    public final View addRepeatingPayment;
    @NonNull
    public final LinearLayout repeatingPaymentWrapper;
    @NonNull
    public final RecyclerView repeatingPaymentRecycler;
    @NonNull
    public final ImageView imgRepeatingPaymentAction;
    @NonNull
    public final TextView repeatingPaymentTitle;
    @NonNull
    public final RtlViewPager topAdPager;
    @NonNull
    public final RtlViewPager bottomAdPager;
    @NonNull
    public final FrameLayout googleAdLayout;

    @Nullable
    private RechargeViewModel mViewModel;
    @Nullable
    private RechargeListener mHandlers;
    @Nullable
    private ActivityContract mClicks;
    @Nullable
    private PaymentOptionsListener mPaymentOptionListner;

    public ActivityRechargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(com.galbenia.jazzworld.R.id.back_button);
        billHeader = RechargeBillHeaderBinding.bind(root.findViewById(com.galbenia.jazzworld.R.id.balance_header));
        payBillLayout = RechargePayBillBinding.bind(root.findViewById(com.galbenia.jazzworld.R.id.pay_bill_layout));
        billDetailLayout = root.findViewById(com.galbenia.jazzworld.R.id.bill_detail_layout);
        rechargeTileLayout = root.findViewById(com.galbenia.jazzworld.R.id.recharge_tile_layout);
        creditDebitCardRow = root.findViewById(com.galbenia.jazzworld.R.id.credit_debit_card_row);
        jazzCashRow = root.findViewById(com.galbenia.jazzworld.R.id.jazz_cash_row);
        scratchCardRow = root.findViewById(com.galbenia.jazzworld.R.id.scratch_card_row);
        symeBexLayout = root.findViewById(com.galbenia.jazzworld.R.id.symeBex_layout);
        jazzAdvanceCardView = root.findViewById(com.galbenia.jazzworld.R.id.jazz_advance_cardView);
        addCard = root.findViewById(com.galbenia.jazzworld.R.id.add_card);
        savedCardWrapper = root.findViewById(com.galbenia.jazzworld.R.id.wrapper_saved_card);
        savedCardRecycler = root.findViewById(com.galbenia.jazzworld.R.id.saved_card_recycler);
        imgSavedCardAction = root.findViewById(com.galbenia.jazzworld.R.id.img_saved_card_action);
        savedCardTitle = root.findViewById(com.galbenia.jazzworld.R.id.saved_card_title);
        addRepeatingPayment = root.findViewById(com.galbenia.jazzworld.R.id.add_repeating_payment);
        repeatingPaymentWrapper = root.findViewById(com.galbenia.jazzworld.R.id.wrapper_repeating_payment);
        repeatingPaymentRecycler = root.findViewById(com.galbenia.jazzworld.R.id.repeating_payment_recycler);
        imgRepeatingPaymentAction = root.findViewById(com.galbenia.jazzworld.R.id.img_repeating_payment_action);
        repeatingPaymentTitle = root.findViewById(com.galbenia.jazzworld.R.id.repeating_payment_title);
        topAdPager = root.findViewById(com.galbenia.jazzworld.R.id.top_ad_pager);
        bottomAdPager = root.findViewById(com.galbenia.jazzworld.R.id.bottom_ad_pager);
        googleAdLayout = root.findViewById(com.galbenia.jazzworld.R.id.google_ad_layout);
    }

    public void setViewModel(@Nullable RechargeViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public RechargeViewModel getViewModel() {
        return mViewModel;
    }

    public void setHandlers(@Nullable RechargeListener handlers) {
        mHandlers = handlers;
        requestRebind();
    }

    @Nullable
    public RechargeListener getHandlers() {
        return mHandlers;
    }

    public void setClicks(@Nullable ActivityContract clicks) {
        mClicks = clicks;
        requestRebind();
    }

    @Nullable
    public ActivityContract getClicks() {
        return mClicks;
    }

    public void setPaymentOptionListner(@Nullable PaymentOptionsListener paymentOptionListner) {
        mPaymentOptionListner = paymentOptionListner;
    }

    @Nullable
    public PaymentOptionsListener getPaymentOptionListner() {
        return mPaymentOptionListner;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RechargeViewModel) {
            setViewModel((RechargeViewModel) variable);
            return true;
        }
        if (variable instanceof RechargeListener) {
            setHandlers((RechargeListener) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setClicks((ActivityContract) variable);
            return true;
        }
        if (variable instanceof PaymentOptionsListener) {
            setPaymentOptionListner((PaymentOptionsListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract clicks = mClicks;
        if (clicks != null) {
            backButton.setOnClickListener(clicks::onBackButtonClick);
        }
        final RechargeListener handlers = mHandlers;
        if (handlers != null) {
            creditDebitCardRow.setOnClickListener(handlers::openCreditDebitCardActivity);
            jazzCashRow.setOnClickListener(handlers::openJazzCashActivity);
            scratchCardRow.setOnClickListener(handlers::openScratchCardActivity);
            jazzAdvanceCardView.setOnClickListener(handlers::openSymeBexActivity);
            billHeader.downloadBilButtonView.setOnClickListener(handlers::onDownloadPostpaidBill);
        }
    }

    @NonNull
    public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityRechargeBinding bind(@NonNull View view) {
        return new ActivityRechargeBinding(null, view);
    }
}
