package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.galbenia.jazzworld.usecase.dailyreward.DailyRewardViewModel;
import com.galbenia.jazzworld.widgets.JazzBoldTextView;

import contract.ActivityContract;

/**
 * Binding of layout activity_daily_reward (variables "dailyRewardViewModel", "activityContract"):
 * the reward calendar's header and messages, the claim button's title, the ad pagers and the
 * native-ad slot; the toolbar's back button calls the screen.
 */
public class ActivityDailyRewardBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_daily_reward;

    @NonNull public final View imageWrapper;
    @NonNull public final JazzBoldTextView claimTitle;
    @NonNull public final TextView claimSubText;
    @NonNull public final JazzBoldTextView headerText;
    @NonNull public final TextView topMessageTxt;
    @NonNull public final TextView textViewBottomFaqs;
    @NonNull public final FrameLayout goodgleAd;
    @NonNull public final RtlViewPager viewpagerDynamicAdvertisement;
    @NonNull public final RtlViewPager viewpagerDynamicAdvertisementbottom;

    @Nullable private DailyRewardViewModel mDailyRewardViewModel;
    @Nullable private ActivityContract mActivityContract;

    public ActivityDailyRewardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        claimTitle = root.findViewById(com.galbenia.jazzworld.R.id.claim_title);
        claimSubText = root.findViewById(com.galbenia.jazzworld.R.id.claimSubText);
        headerText = root.findViewById(com.galbenia.jazzworld.R.id.headerText);
        topMessageTxt = root.findViewById(com.galbenia.jazzworld.R.id.topMessageTxt);
        textViewBottomFaqs = root.findViewById(com.galbenia.jazzworld.R.id.textViewBottomFaqs);
        goodgleAd = root.findViewById(com.galbenia.jazzworld.R.id.goodgleAd);
        viewpagerDynamicAdvertisement = root.findViewById(com.galbenia.jazzworld.R.id.viewpagerDynamicAdvertisement);
        viewpagerDynamicAdvertisementbottom = root.findViewById(com.galbenia.jazzworld.R.id.viewpagerDynamicAdvertisementbottom);
    }

    public void setDailyRewardViewModel(@Nullable DailyRewardViewModel dailyRewardViewModel) {
        mDailyRewardViewModel = dailyRewardViewModel;
        requestRebind();
    }

    @Nullable
    public DailyRewardViewModel getDailyRewardViewModel() {
        return mDailyRewardViewModel;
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
        if (variable instanceof DailyRewardViewModel) {
            setDailyRewardViewModel((DailyRewardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract activityContract = mActivityContract;
        if (activityContract != null) {
            imageWrapper.setOnClickListener(activityContract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityDailyRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityDailyRewardBinding bind(@NonNull View view) {
        return new ActivityDailyRewardBinding(null, view);
    }
}
