package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import contract.ActivityContract;
import viewmodel.CricketViewModel;

/**
 * Binding of layout activity_cricket_webview (variables "cricketViewModel", "activityCallback",
 * "activityContract"): the no-internet message retries and the toolbar's back button calls the
 * screen.
 */
public class ActivityCricketWebviewBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View noInternetMessage;

    @Nullable private CricketViewModel mCricketViewModel;
    @Nullable private ActivityContract mActivityCallback;
    @Nullable private ActivityContract mActivityContract;

    public ActivityCricketWebviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        noInternetMessage = root.findViewById(R.id.no_internet_message);
    }

    public void setCricketViewModel(@Nullable CricketViewModel cricketViewModel) {
        mCricketViewModel = cricketViewModel;
        requestRebind();
    }

    @Nullable
    public CricketViewModel getCricketViewModel() {
        return mCricketViewModel;
    }

    public void setActivityCallback(@Nullable ActivityContract activityCallback) {
        mActivityCallback = activityCallback;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityCallback() {
        return mActivityCallback;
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
        final ActivityContract callback = mActivityCallback;
        if (callback != null) {
            noInternetMessage.setOnClickListener(callback::onRetryClick);
        }
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }
}
