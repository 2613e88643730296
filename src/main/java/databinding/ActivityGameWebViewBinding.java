package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.gameswebview.GameWebViewModel;

import contract.ActivityContract;
import contract.ActivityContract2;

/**
 * Binding of layout activity_game_web_view (variables "viewModel", "listener" and
 * "activityListener"): the progress bar shows while the view model loads; the toolbar's back
 * button calls the listener, the no-internet panel's retry the activity listener.
 */
public class ActivityGameWebViewBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_game_web_view;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View gameProgressBar;
    @NonNull
    public final View noInternetMessage;

    @Nullable
    private GameWebViewModel mViewModel;
    @Nullable
    private ActivityContract mListener;
    @Nullable
    private ActivityContract2 mActivityListener;

    private final Observable.OnPropertyChangedCallback loadingCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    public ActivityGameWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        gameProgressBar = root.findViewById(com.galbenia.jazzworld.R.id.game_progress_bar);
        noInternetMessage = root.findViewById(com.galbenia.jazzworld.R.id.no_internet_message);
    }

    public void setViewModel(@Nullable GameWebViewModel viewModel) {
        if (mViewModel != null) mViewModel.isLoading().removeOnPropertyChangedCallback(loadingCallback);
        mViewModel = viewModel;
        if (viewModel != null) viewModel.isLoading().addOnPropertyChangedCallback(loadingCallback);
        requestRebind();
    }

    @Nullable
    public GameWebViewModel getViewModel() {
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

    public void setActivityListener(@Nullable ActivityContract2 activityListener) {
        mActivityListener = activityListener;
        requestRebind();
    }

    @Nullable
    public ActivityContract2 getActivityListener() {
        return mActivityListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof GameWebViewModel) {
            setViewModel((GameWebViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final GameWebViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            gameProgressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract listener = mListener;
        if (listener != null) {
            imageWrapper.setOnClickListener(listener::onBackButtonClick);
        }
        final ActivityContract2 activityListener = mActivityListener;
        if (activityListener != null) {
            noInternetMessage.setOnClickListener(activityListener::onRetryClick);
        }
    }

    @NonNull
    public static ActivityGameWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityGameWebViewBinding bind(@NonNull View view) {
        return new ActivityGameWebViewBinding(null, view);
    }
}
