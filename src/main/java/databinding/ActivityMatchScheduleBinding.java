package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.cricket.matchschedule.MatchScheduleViewModel;
import contract.ActivityContract;

/**
 * Binding of layout activity_match_schedule (variables "mCricketUpdatesViewModel",
 * "mActivityContract"): the back button calls the screen.
 */
public class ActivityMatchScheduleBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private MatchScheduleViewModel mCricketUpdatesViewModel;
    @Nullable private ActivityContract mActivityContract;

    public ActivityMatchScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setMCricketUpdatesViewModel(@Nullable MatchScheduleViewModel viewModel) {
        mCricketUpdatesViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public MatchScheduleViewModel getMCricketUpdatesViewModel() {
        return mCricketUpdatesViewModel;
    }

    public void setMActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getMActivityContract() {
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
