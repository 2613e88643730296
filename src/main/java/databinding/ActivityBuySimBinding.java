package databinding;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.buySim.BuySimViewModel;

import callbacks.ActivityClickCallbacks;
import viewmodel.FeedbackViewModel;

/**
 * Binding of layout activity_buy_sim (variables "buySimViewModel", "activityClickCallbacks",
 * "feedbackViewModel"): the back button, the SIM type picks, the time pickers, the pricing link and
 * the order button call the screen; the typed number is checked by the view model and held to its
 * length.
 */
public class ActivityBuySimBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View prepaidWrapper;
    @NonNull public final View postpaidWrapper;
    @NonNull public final View dataWrapper;
    @NonNull public final View hrWrapper;
    @NonNull public final View minuteWrapper;
    @NonNull public final View viewSimPricing;
    @NonNull public final View buyButton;
    @NonNull public final EditText mobileNumberEt;

    @Nullable private BuySimViewModel mBuySimViewModel;
    @Nullable private ActivityClickCallbacks mActivityClickCallbacks;
    @Nullable private FeedbackViewModel mFeedbackViewModel;
    private boolean numberWatched;

    public ActivityBuySimBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        prepaidWrapper = root.findViewById(R.id.prepaid_wrapper);
        postpaidWrapper = root.findViewById(R.id.postpaid_wrapper);
        dataWrapper = root.findViewById(R.id.data_wrapper);
        hrWrapper = root.findViewById(R.id.hr_wrapper);
        minuteWrapper = root.findViewById(R.id.minute_wrapper);
        viewSimPricing = root.findViewById(R.id.view_sim_pricing);
        buyButton = root.findViewById(R.id.buy_button);
        mobileNumberEt = root.findViewById(R.id.mobile_number_et);
    }

    public void setBuySimViewModel(@Nullable BuySimViewModel buySimViewModel) {
        mBuySimViewModel = buySimViewModel;
        requestRebind();
    }

    @Nullable
    public BuySimViewModel getBuySimViewModel() {
        return mBuySimViewModel;
    }

    public void setActivityClickCallbacks(@Nullable ActivityClickCallbacks activityClickCallbacks) {
        mActivityClickCallbacks = activityClickCallbacks;
        requestRebind();
    }

    @Nullable
    public ActivityClickCallbacks getActivityClickCallbacks() {
        return mActivityClickCallbacks;
    }

    public void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel) {
        mFeedbackViewModel = feedbackViewModel;
        requestRebind();
    }

    @Nullable
    public FeedbackViewModel getFeedbackViewModel() {
        return mFeedbackViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityClickCallbacks callbacks = mActivityClickCallbacks;
        if (callbacks != null) {
            imageWrapper.setOnClickListener(callbacks::onBackButtonClick);
        }
        final FeedbackViewModel form = mFeedbackViewModel;
        if (form != null) {
            prepaidWrapper.setOnClickListener(form::onPrepaidpaidClick);
            postpaidWrapper.setOnClickListener(form::onPostpaidClick);
            dataWrapper.setOnClickListener(form::onDataClick);
            hrWrapper.setOnClickListener(form::onHrSpinnerClick);
            minuteWrapper.setOnClickListener(form::onMinuteSpinnerClick);
            viewSimPricing.setOnClickListener(form::viewSimPricing);
            buyButton.setOnClickListener(form::buy);
        }
        final BuySimViewModel viewModel = mBuySimViewModel;
        if (viewModel != null) {
            Integer maxLength = viewModel.getMaxLength().get();
            if (maxLength != null) {
                mobileNumberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            if (!numberWatched) {
                numberWatched = true;
                mobileNumberEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        BuySimViewModel current = mBuySimViewModel;
                        if (current != null) current.validateNumber(s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            }
        }
    }
}
