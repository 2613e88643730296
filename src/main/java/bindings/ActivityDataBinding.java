package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;

import callbacks.ActivityClickCallbacks;
import viewmodels.BundleOffersViewModel;

/**
 * Binding of layout activity_recommended_bundles (variables "viewModel", "activityCallbacks"): the
 * toolbar's back button calls the screen.
 */
public class ActivityDataBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private BundleOffersViewModel mViewModel;
    @Nullable private ActivityClickCallbacks mActivityCallbacks;

    public ActivityDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setViewModel(@Nullable BundleOffersViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public BundleOffersViewModel getViewModel() {
        return mViewModel;
    }

    public void setActivityCallbacks(@Nullable ActivityClickCallbacks activityCallbacks) {
        mActivityCallbacks = activityCallbacks;
        requestRebind();
    }

    @Nullable
    public ActivityClickCallbacks getActivityCallbacks() {
        return mActivityCallbacks;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityClickCallbacks callbacks = mActivityCallbacks;
        if (callbacks != null) imageWrapper.setOnClickListener(callbacks::onBackButtonClick);
    }
}
