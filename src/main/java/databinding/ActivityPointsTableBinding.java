package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.cricket.pointstable.PointsTableViewModel;
import contract.ActivityContract;

/**
 * Binding of layout activity_points_table (variables "viewModel",
 * "contract"): the back button calls the screen.
 */
public class ActivityPointsTableBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private PointsTableViewModel mViewModel;
    @Nullable private ActivityContract mContract;

    public ActivityPointsTableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setViewModel(@Nullable PointsTableViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public PointsTableViewModel getViewModel() {
        return mViewModel;
    }

    public void setContract(@Nullable ActivityContract activityContract) {
        mContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }
}
