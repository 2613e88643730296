package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.usecase.islamic.activities.IslamicActivity;

import viewmodels.IslamicViewModel;

/**
 * Binding of layout activity_islamic (variables "viewModel" and "activity"): the dates, city,
 * next prayer, sehr/iftar times, top items and content list are filled and wired by the screen.
 */
public class ActivityIslamicBinding extends ViewDataBinding {
    @NonNull
    public final ImageView offerList;
    @NonNull
    public final View headerLayout;
    @NonNull
    public final TextView tvDisplayDay;
    @NonNull
    public final TextView tvIslamicDate;
    @NonNull
    public final TextView tvCurrentDate;
    @NonNull
    public final TextView cityLabel;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final View headerSeparator;
    @NonNull
    public final View timingsLayout;
    @NonNull
    public final View prayerTimesLayout;
    @NonNull
    public final View prayerTitleView;
    @NonNull
    public final TextView z;
    @NonNull
    public final TextView x;
    @NonNull
    public final View prayerDetailsView;
    @NonNull
    public final TextView y;
    @NonNull
    public final TextView prayerTimeText;
    @NonNull
    public final View sehrAftarContainer;
    @NonNull
    public final TextView sehrLabel;
    @NonNull
    public final TextView sehrTimeText;
    @NonNull
    public final TextView aftarLabel;
    @NonNull
    public final TextView aftarTimeText;
    @NonNull
    public final View timingsSeparator;
    @NonNull
    public final LinearLayout topItemsContainer;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final RecyclerView recycleview;

    @Nullable
    private IslamicViewModel mViewModel;
    @Nullable
    private IslamicActivity mActivity;

    public ActivityIslamicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        offerList = root.findViewById(com.galbenia.jazzworld.R.id.offerList);
        headerLayout = root.findViewById(com.galbenia.jazzworld.R.id.headerLayout);
        tvDisplayDay = root.findViewById(com.galbenia.jazzworld.R.id.tvDisplayDay);
        tvIslamicDate = root.findViewById(com.galbenia.jazzworld.R.id.tvIslamicDate);
        tvCurrentDate = root.findViewById(com.galbenia.jazzworld.R.id.tvCurrentDate);
        cityLabel = root.findViewById(com.galbenia.jazzworld.R.id.cityLabel);
        errorText = root.findViewById(com.galbenia.jazzworld.R.id.errorText);
        headerSeparator = root.findViewById(com.galbenia.jazzworld.R.id.headerSeparator);
        timingsLayout = root.findViewById(com.galbenia.jazzworld.R.id.timingsLayout);
        prayerTimesLayout = root.findViewById(com.galbenia.jazzworld.R.id.prayerTimesLayout);
        prayerTitleView = root.findViewById(com.galbenia.jazzworld.R.id.prayerTitleView);
        z = root.findViewById(com.galbenia.jazzworld.R.id.z);
        x = root.findViewById(com.galbenia.jazzworld.R.id.x);
        prayerDetailsView = root.findViewById(com.galbenia.jazzworld.R.id.prayerDetailsView);
        y = root.findViewById(com.galbenia.jazzworld.R.id.y);
        prayerTimeText = root.findViewById(com.galbenia.jazzworld.R.id.prayerTimeText);
        sehrAftarContainer = root.findViewById(com.galbenia.jazzworld.R.id.sehrAftarContainer);
        sehrLabel = root.findViewById(com.galbenia.jazzworld.R.id.sehrLabel);
        sehrTimeText = root.findViewById(com.galbenia.jazzworld.R.id.sehrTimeText);
        aftarLabel = root.findViewById(com.galbenia.jazzworld.R.id.aftarLabel);
        aftarTimeText = root.findViewById(com.galbenia.jazzworld.R.id.aftarTimeText);
        timingsSeparator = root.findViewById(com.galbenia.jazzworld.R.id.timingsSeparator);
        topItemsContainer = root.findViewById(com.galbenia.jazzworld.R.id.topItemsContainer);
        contentLayout = root.findViewById(com.galbenia.jazzworld.R.id.contentLayout);
        recycleview = root.findViewById(com.galbenia.jazzworld.R.id.recycleview);
    }

    public void setViewModel(@Nullable IslamicViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public IslamicViewModel getViewModel() {
        return mViewModel;
    }

    public void setActivity(@Nullable IslamicActivity activity) {
        mActivity = activity;
        requestRebind();
    }

    @Nullable
    public IslamicActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
