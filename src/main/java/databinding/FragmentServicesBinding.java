package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.ServicesFragmentViewModel;
import com.galbenia.jazzworld.utils.constants.ErrorState;

import contract.ActivityContract;

/**
 * Binding of layout fragment_services (variables "viewModel", "listener"): the retry button calls
 * the listener and shows while the view model's error state is no-internet.
 */
public class FragmentServicesBinding extends ViewDataBinding {
    @NonNull public final View ivInternationalRoaming;
    @NonNull public final View retryButton;

    @Nullable private ServicesFragmentViewModel mViewModel;
    @Nullable private ActivityContract mListener;

    private final Observable.OnPropertyChangedCallback stateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            retryButton.post(FragmentServicesBinding.this::executePendingBindings);
        }
    };

    public FragmentServicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ivInternationalRoaming = root.findViewById(R.id.iv_international_roaming);
        retryButton = root.findViewById(R.id.services_retry);
    }

    public void setViewModel(@Nullable ServicesFragmentViewModel viewModel) {
        if (mViewModel != null) {
            mViewModel.getError_value().removeOnPropertyChangedCallback(stateCallback);
        }
        mViewModel = viewModel;
        if (viewModel != null) {
            viewModel.getError_value().addOnPropertyChangedCallback(stateCallback);
        }
        requestRebind();
    }

    public void setListener(@Nullable ActivityContract listener) {
        mListener = listener;
        requestRebind();
    }

    @Nullable public ServicesFragmentViewModel getViewModel() { return mViewModel; }

    @Nullable public ActivityContract getListener() { return mListener; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ServicesFragmentViewModel) {
            setViewModel((ServicesFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract listener = mListener;
        retryButton.setOnClickListener(listener == null ? null : listener::onRetryClick);
        Integer error = mViewModel == null ? null : mViewModel.getError_value().get();
        retryButton.setVisibility(error != null && error == ErrorState.noInternet() ? View.VISIBLE : View.GONE);
    }
}
