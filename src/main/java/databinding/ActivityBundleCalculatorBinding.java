package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;

import callbacks.ActivityCallbacks;
import callbacks.ActivityInitializer;
import viewmodels.BundleCalculatorViewModel;

/**
 * Binding of layout activity_bundle_calculator (variables "baseViewModel", "actcallbacks",
 * "observer"): the toolbar's back button calls the screen.
 */
public class ActivityBundleCalculatorBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private BundleCalculatorViewModel mBaseViewModel;
    @Nullable private ActivityCallbacks mActcallbacks;
    @Nullable private ActivityInitializer mObserver;

    public ActivityBundleCalculatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setBaseViewModel(@Nullable BundleCalculatorViewModel baseViewModel) {
        mBaseViewModel = baseViewModel;
        requestRebind();
    }

    @Nullable
    public BundleCalculatorViewModel getBaseViewModel() {
        return mBaseViewModel;
    }

    public void setActcallbacks(@Nullable ActivityCallbacks actcallbacks) {
        mActcallbacks = actcallbacks;
        requestRebind();
    }

    @Nullable
    public ActivityCallbacks getActcallbacks() {
        return mActcallbacks;
    }

    public void setObserver(@Nullable ActivityInitializer observer) {
        mObserver = observer;
        requestRebind();
    }

    @Nullable
    public ActivityInitializer getObserver() {
        return mObserver;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityCallbacks callbacks = mActcallbacks;
        if (callbacks != null) imageWrapper.setOnClickListener(callbacks::onBackButtonClick);
    }
}
