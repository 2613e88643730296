package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity;
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesViewModel;
import listeners.CricketRefreshListener;

/**
 * Binding of layout activity_cricket_updates (variables "viewmodel", "viewclick",
 * "cricketrefreshclick"): the back, match schedule and points table buttons call the screen.
 */
public class ActivityCricketUpdatesBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View matchSchedule;
    @NonNull public final View pointsTable;

    @Nullable private CricketUpdatesViewModel mViewmodel;
    @Nullable private CricketUpdatesActivity mViewclick;
    @Nullable private CricketRefreshListener mCricketrefreshclick;

    public ActivityCricketUpdatesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        matchSchedule = root.findViewById(R.id.cricket_match_schedule);
        pointsTable = root.findViewById(R.id.cricket_points_table);
    }

    public void setViewmodel(@Nullable CricketUpdatesViewModel viewmodel) {
        mViewmodel = viewmodel;
        requestRebind();
    }

    @Nullable
    public CricketUpdatesViewModel getViewmodel() {
        return mViewmodel;
    }

    public void setViewclick(@Nullable CricketUpdatesActivity viewclick) {
        mViewclick = viewclick;
        requestRebind();
    }

    @Nullable
    public CricketUpdatesActivity getViewclick() {
        return mViewclick;
    }

    public void setCricketrefreshclick(@Nullable CricketRefreshListener cricketrefreshclick) {
        mCricketrefreshclick = cricketrefreshclick;
        requestRebind();
    }

    @Nullable
    public CricketRefreshListener getCricketrefreshclick() {
        return mCricketrefreshclick;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final CricketUpdatesActivity activity = mViewclick;
        if (activity != null) {
            imageWrapper.setOnClickListener(activity::onBackButtonClick);
            matchSchedule.setOnClickListener(activity::onMatchScheduleClick);
            pointsTable.setOnClickListener(activity::onPointsTableClick);
        }
    }
}
