package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.widgets.JazzButton;
import com.galbenia.jazzworld.widgets.JazzRegularTextView;

import contract.ActivityContract;
import y4.EvsaVioViewModel;

/**
 * Binding of layout activity_jazz_tunes (variables "viewModel", "activityContract"): the current
 * tune's name and play/pause button, the subscribe button and the list's progress; the toolbar's
 * back button calls the screen.
 */
public class ActivityJazzTunesBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_jazz_tunes;

    @NonNull public final View imageWrapper;
    @NonNull public final JazzRegularTextView tuneNameText;
    @NonNull public final ImageView playPauseButton;
    @NonNull public final JazzButton subscribeButton;
    @NonNull public final View progressView;

    @Nullable private EvsaVioViewModel mViewModel;
    @Nullable private ActivityContract mActivityContract;

    public ActivityJazzTunesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        tuneNameText = root.findViewById(com.galbenia.jazzworld.R.id.tune_name_txt);
        playPauseButton = root.findViewById(com.galbenia.jazzworld.R.id.play_pause_button);
        subscribeButton = root.findViewById(com.galbenia.jazzworld.R.id.subscribe_btn);
        progressView = root.findViewById(com.galbenia.jazzworld.R.id.progress_view);
    }

    public void setViewModel(@Nullable EvsaVioViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public EvsaVioViewModel getViewModel() {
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
        if (variable instanceof EvsaVioViewModel) {
            setViewModel((EvsaVioViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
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
    public static ActivityJazzTunesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityJazzTunesBinding bind(@NonNull View view) {
        return new ActivityJazzTunesBinding(null, view);
    }
}
