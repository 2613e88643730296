package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.whatsNew.WhatsNewViewModel;
import com.galbenia.jazzworld.utils.constants.ErrorState;

import contract.ActivityContract;
import contract.ActivityContract2;

/**
 * Binding of layout activity_whats_new (variables "viewModel", "clickCallbacks", "retryListener"):
 * back reports to the click callbacks, retry to the retry listener; the progress bar follows the
 * view model's loading flag, the retry button and the no-data panel its error state.
 */
public class WhatsNewBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View progressBar;
    @NonNull public final View retryButton;
    @NonNull public final View noDataPanel;

    @Nullable private WhatsNewViewModel mViewModel;
    @Nullable private ActivityContract mClickCallbacks;
    @Nullable private ActivityContract2 mRetryListener;

    private final Observable.OnPropertyChangedCallback stateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            imageWrapper.post(WhatsNewBinding.this::executePendingBindings);
        }
    };

    public WhatsNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        progressBar = root.findViewById(R.id.whats_new_progress);
        retryButton = root.findViewById(R.id.whats_new_retry);
        noDataPanel = root.findViewById(R.id.whats_new_no_data);
    }

    public void setViewModel(@Nullable WhatsNewViewModel viewModel) {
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

    public void setClickCallbacks(@Nullable ActivityContract clickCallbacks) {
        mClickCallbacks = clickCallbacks;
        requestRebind();
    }

    public void setRetryListener(@Nullable ActivityContract2 retryListener) {
        mRetryListener = retryListener;
        requestRebind();
    }

    @Nullable public WhatsNewViewModel getViewModel() { return mViewModel; }

    @Nullable public ActivityContract getClickCallbacks() { return mClickCallbacks; }

    @Nullable public ActivityContract2 getRetryListener() { return mRetryListener; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof WhatsNewViewModel) {
            setViewModel((WhatsNewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract clickCallbacks = mClickCallbacks;
        final ActivityContract2 retryListener = mRetryListener;
        imageWrapper.setOnClickListener(clickCallbacks == null ? null : clickCallbacks::onBackButtonClick);
        retryButton.setOnClickListener(retryListener == null ? null : retryListener::onRetryClick);
        Boolean loading = mViewModel == null ? null : mViewModel.isLoading().get();
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        Integer error = mViewModel == null ? null : mViewModel.getError_value().get();
        retryButton.setVisibility(error != null && error == ErrorState.noInternet() ? View.VISIBLE : View.GONE);
        noDataPanel.setVisibility(error != null && error == com.galbenia.jazzworld.utils.AppConstants.ErrorCodes.getNoData() ? View.VISIBLE : View.GONE);
    }
}
