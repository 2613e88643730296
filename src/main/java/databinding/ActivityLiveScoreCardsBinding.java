package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.cricket.livescorecards.LiveScoreCardViewModel;
import contract.ActivityContract;

/**
 * Binding of layout activity_live_score_cards (variables "viewModel",
 * "callback"): the back button calls the screen.
 */
public class ActivityLiveScoreCardsBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private LiveScoreCardViewModel mViewModel;
    @Nullable private ActivityContract mCallback;

    public ActivityLiveScoreCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setViewModel(@Nullable LiveScoreCardViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public LiveScoreCardViewModel getViewModel() {
        return mViewModel;
    }

    public void setCallback(@Nullable ActivityContract activityContract) {
        mCallback = activityContract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getCallback() {
        return mCallback;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mCallback;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }
}
