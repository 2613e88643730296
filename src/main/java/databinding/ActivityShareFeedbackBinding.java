package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.support.feedback.ShareFeedBackViewModel;

import contract.ActivityClickCallbacks;
import contract.ActivityContract;

/**
 * Binding of layout activity_share_feedback (variables "viewModel", "clickCallbacks", "contract"):
 * the progress bar shows while the view model loads, the submit button and the toolbar's back
 * button call the screen.
 */
public class ActivityShareFeedbackBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_share_feedback;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View submitButton;
    @NonNull
    public final View progressBar;

    @Nullable
    private ShareFeedBackViewModel mViewModel;
    @Nullable
    private ActivityClickCallbacks mClickCallbacks;
    @Nullable
    private ActivityContract mContract;

    public ActivityShareFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        submitButton = root.findViewById(com.galbenia.jazzworld.R.id.submit_button);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable ShareFeedBackViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public ShareFeedBackViewModel getViewModel() {
        return mViewModel;
    }

    public void setClickCallbacks(@Nullable ActivityClickCallbacks clickCallbacks) {
        mClickCallbacks = clickCallbacks;
        requestRebind();
    }

    @Nullable
    public ActivityClickCallbacks getClickCallbacks() {
        return mClickCallbacks;
    }

    public void setContract(@Nullable ActivityContract contract) {
        mContract = contract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ShareFeedBackViewModel) {
            setViewModel((ShareFeedBackViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityClickCallbacks) {
            setClickCallbacks((ActivityClickCallbacks) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setContract((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ShareFeedBackViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityClickCallbacks clickCallbacks = mClickCallbacks;
        if (clickCallbacks != null) {
            submitButton.setOnClickListener(clickCallbacks::onSubmitClick);
        }
        final ActivityContract contract = mContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityShareFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityShareFeedbackBinding bind(@NonNull View view) {
        return new ActivityShareFeedbackBinding(null, view);
    }
}
