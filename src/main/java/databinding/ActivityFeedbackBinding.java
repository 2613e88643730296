package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.feedback.FeedBackViewModel;

import contract.ActivityContract;
import feedbackform.FeedbackClickListener;

/**
 * Binding of layout activity_feedback (variables "viewModel", "activity", "clickHandler"): the
 * progress bar shows while the view model submits, the three emoji and the submit button call the
 * click handler, the toolbar's back button calls the screen.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_feedback;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View img1;
    @NonNull
    public final View img2;
    @NonNull
    public final View img3;
    @NonNull
    public final View submitButton;
    @NonNull
    public final View progressBar;

    @Nullable
    private FeedBackViewModel mViewModel;
    @Nullable
    private ActivityContract mActivity;
    @Nullable
    private FeedbackClickListener mClickHandler;

    public ActivityFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        img1 = root.findViewById(com.galbenia.jazzworld.R.id.img1);
        img2 = root.findViewById(com.galbenia.jazzworld.R.id.img2);
        img3 = root.findViewById(com.galbenia.jazzworld.R.id.img3);
        submitButton = root.findViewById(com.galbenia.jazzworld.R.id.submit_button);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable FeedBackViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setActivity(@Nullable ActivityContract activity) {
        mActivity = activity;
        requestRebind();
    }

    public void setClickHandler(@Nullable FeedbackClickListener clickHandler) {
        mClickHandler = clickHandler;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof FeedBackViewModel) {
            setViewModel((FeedBackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final FeedBackViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final FeedbackClickListener clickHandler = mClickHandler;
        if (clickHandler != null) {
            img1.setOnClickListener(clickHandler::onBadImageViewClick);
            img2.setOnClickListener(clickHandler::onGoodImageViewClick);
            img3.setOnClickListener(clickHandler::onBestImageViewClick);
            submitButton.setOnClickListener(clickHandler::onSubmitClick);
        }
        final ActivityContract activity = mActivity;
        if (activity != null) {
            imageWrapper.setOnClickListener(activity::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return new ActivityFeedbackBinding(null, view);
    }
}
