package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;

import byobviewmodel.ByobCustomOfferViewModel;
import contract.ActivityContract;

/**
 * Binding of layout activity_byob_custom_offer (variables "viewModel", "activityContract"): back
 * reports to the activity contract; the progress bar follows the view model's loading flag.
 */
public class ByobCustomOfferBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View progressBar;

    @Nullable private ByobCustomOfferViewModel mViewModel;
    @Nullable private ActivityContract mActivityContract;

    private final Observable.OnPropertyChangedCallback stateCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            imageWrapper.post(ByobCustomOfferBinding.this::executePendingBindings);
        }
    };

    public ByobCustomOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        progressBar = root.findViewById(R.id.byob_custom_offer_progress);
    }

    public void setViewModel(@Nullable ByobCustomOfferViewModel viewModel) {
        if (mViewModel != null) mViewModel.isLoading().removeOnPropertyChangedCallback(stateCallback);
        mViewModel = viewModel;
        if (viewModel != null) viewModel.isLoading().addOnPropertyChangedCallback(stateCallback);
        requestRebind();
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable public ByobCustomOfferViewModel getViewModel() { return mViewModel; }

    @Nullable public ActivityContract getActivityContract() { return mActivityContract; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ByobCustomOfferViewModel) {
            setViewModel((ByobCustomOfferViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract activityContract = mActivityContract;
        imageWrapper.setOnClickListener(activityContract == null ? null : activityContract::onBackButtonClick);
        Boolean loading = mViewModel == null ? null : mViewModel.isLoading().get();
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }
}
