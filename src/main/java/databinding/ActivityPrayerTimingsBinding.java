package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.usecase.islamic.activities.PrayerTimings;

/**
 * Binding of layout activity_prayer_timings (variable "activity"): the toolbar's back button and
 * the city row go to the screen; the banner, dates and the list are filled by the screen.
 */
public class ActivityPrayerTimingsBinding extends ViewDataBinding {
    @NonNull
    public final View imageWrapper;
    @NonNull
    public final ImageView prayerBanner;
    @NonNull
    public final TextView ramzanDateText;
    @NonNull
    public final TextView currentDateText;
    @NonNull
    public final TextView cityNameText;
    @NonNull
    public final RecyclerView prayerRecyclerView;

    @Nullable
    private PrayerTimings mActivity;

    public ActivityPrayerTimingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        prayerBanner = root.findViewById(com.galbenia.jazzworld.R.id.prayer_banner);
        ramzanDateText = root.findViewById(com.galbenia.jazzworld.R.id.ramzan_date_text);
        currentDateText = root.findViewById(com.galbenia.jazzworld.R.id.current_date_text);
        cityNameText = root.findViewById(com.galbenia.jazzworld.R.id.city_name_text);
        prayerRecyclerView = root.findViewById(com.galbenia.jazzworld.R.id.prayer_recycler_view);
    }

    public void setActivity(@Nullable PrayerTimings activity) {
        mActivity = activity;
        requestRebind();
    }

    @Nullable
    public PrayerTimings getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final PrayerTimings activity = mActivity;
        if (activity == null) return;
        imageWrapper.setOnClickListener(activity::onBackButtonClick);
        cityNameText.setOnClickListener(activity::onSelectCityListener);
    }
}
