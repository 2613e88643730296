package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.usecase.shakeandwin.ShakeAndWinViewModel;

import contract.ActivityContract;

/**
 * Binding of layout activity_shake_and_win (variables "viewModel", "listener"): the rewards list,
 * the phone picture, the revealed reward images and the shake value, the timer and the tap-to-shake
 * button; the toolbar's back button calls the screen.
 */
public class ActivityShakeAndWinBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_shake_and_win;

    @NonNull public final View imageWrapper;
    @NonNull public final RecyclerView rewardsRecyclerView;
    @NonNull public final ImageView phoneImage;
    @NonNull public final LinearLayout rewardImagesLayout;
    @NonNull public final TextView valueText;
    @NonNull public final LinearLayout shakingLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView timerText;
    @NonNull public final TextView tapToShakeButton;
    @NonNull public final TextView bottomMessageText;

    @Nullable private ShakeAndWinViewModel mViewModel;
    @Nullable private ActivityContract mListener;

    public ActivityShakeAndWinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        rewardsRecyclerView = root.findViewById(com.galbenia.jazzworld.R.id.rewardsRecyclerView);
        phoneImage = root.findViewById(com.galbenia.jazzworld.R.id.phoneImage);
        rewardImagesLayout = root.findViewById(com.galbenia.jazzworld.R.id.rewardImagesLayout);
        valueText = root.findViewById(com.galbenia.jazzworld.R.id.valueText);
        shakingLayout = root.findViewById(com.galbenia.jazzworld.R.id.shakingLayout);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progressBar);
        timerText = root.findViewById(com.galbenia.jazzworld.R.id.timerText);
        tapToShakeButton = root.findViewById(com.galbenia.jazzworld.R.id.tapToShakeButton);
        bottomMessageText = root.findViewById(com.galbenia.jazzworld.R.id.bottomMessageText);
    }

    public void setViewModel(@Nullable ShakeAndWinViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public ShakeAndWinViewModel getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable ActivityContract listener) {
        mListener = listener;
        requestRebind();
    }

    @Nullable
    public ActivityContract getListener() {
        return mListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ShakeAndWinViewModel) {
            setViewModel((ShakeAndWinViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract listener = mListener;
        if (listener != null) {
            imageWrapper.setOnClickListener(listener::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityShakeAndWinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityShakeAndWinBinding bind(@NonNull View view) {
        return new ActivityShakeAndWinBinding(null, view);
    }
}
