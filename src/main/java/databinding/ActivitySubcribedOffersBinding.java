package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersViewModel;
import com.galbenia.jazzworld.utils.constants.ErrorState;

import contract.ActivityContract;
import contract.ActivityContract2;
import offers.OfferActionListener;

/**
 * Binding of layout activity_subcribed_offers (variables "viewModel", "clickCallbacks",
 * "activityCallback", "retryCallback"): back reports to the activity callback, clear filter to the
 * click callbacks, retry to the retry callback; the progress bar follows the view model's loading
 * flag and the retry button its error state.
 */
public class ActivitySubcribedOffersBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View clearFilter;
    @NonNull public final View progressBar;
    @NonNull public final View retryButton;

    @Nullable private SubscribedOffersViewModel mViewModel;
    @Nullable private OfferActionListener mClickCallbacks;
    @Nullable private ActivityContract mActivityCallback;
    @Nullable private ActivityContract2 mRetryCallback;

    private final Observable.OnPropertyChangedCallback stateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            imageWrapper.post(ActivitySubcribedOffersBinding.this::executePendingBindings);
        }
    };

    public ActivitySubcribedOffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        clearFilter = root.findViewById(R.id.clear_filter);
        progressBar = root.findViewById(R.id.subscribed_offers_progress);
        retryButton = root.findViewById(R.id.subscribed_offers_retry);
    }

    public void setViewModel(@Nullable SubscribedOffersViewModel viewModel) {
        if (mViewModel != null) {
            mViewModel.isLoading().removeOnPropertyChangedCallback(stateCallback);
            mViewModel.getError_value().removeOnPropertyChangedCallback(stateCallback);
        }
        mViewModel = viewModel;
        if (viewModel != null) {
            viewModel.isLoading().addOnPropertyChangedCallback(stateCallback);
            viewModel.getError_value().addOnPropertyChangedCallback(stateCallback);
        }
        requestRebind();
    }

    public void setClickCallbacks(@Nullable OfferActionListener clickCallbacks) {
        mClickCallbacks = clickCallbacks;
        requestRebind();
    }

    public void setActivityCallback(@Nullable ActivityContract activityCallback) {
        mActivityCallback = activityCallback;
        requestRebind();
    }

    public void setRetryCallback(@Nullable ActivityContract2 retryCallback) {
        mRetryCallback = retryCallback;
        requestRebind();
    }

    @Nullable public SubscribedOffersViewModel getViewModel() { return mViewModel; }

    @Nullable public OfferActionListener getClickCallbacks() { return mClickCallbacks; }

    @Nullable public ActivityContract getActivityCallback() { return mActivityCallback; }

    @Nullable public ActivityContract2 getRetryCallback() { return mRetryCallback; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SubscribedOffersViewModel) {
            setViewModel((SubscribedOffersViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract activityCallback = mActivityCallback;
        final OfferActionListener clickCallbacks = mClickCallbacks;
        final ActivityContract2 retryCallback = mRetryCallback;
        imageWrapper.setOnClickListener(activityCallback == null ? null : activityCallback::onBackButtonClick);
        clearFilter.setOnClickListener(clickCallbacks == null ? null : clickCallbacks::onClearFilterClick);
        retryButton.setOnClickListener(retryCallback == null ? null : retryCallback::onRetryClick);
        Boolean loading = mViewModel == null ? null : mViewModel.isLoading().get();
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        Integer error = mViewModel == null ? null : mViewModel.getError_value().get();
        retryButton.setVisibility(error != null && error == ErrorState.noInternet() ? View.VISIBLE : View.GONE);
    }
}
