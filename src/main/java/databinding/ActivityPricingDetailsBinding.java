package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.buySim.simPricingDetails.PricingDetailsViewModel;
import contract.ActivityContract;

/**
 * Binding of layout activity_pricing_details (variables "viewModel", "activityContract"): the back
 * button calls the screen.
 */
public class ActivityPricingDetailsBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private PricingDetailsViewModel mViewModel;
    @Nullable private ActivityContract mActivityContract;

    public ActivityPricingDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setViewModel(@Nullable PricingDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public PricingDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityContract() {
        return mActivityContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }
}
