package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryViewModel;

import contract.ActivityContract;

/**
 * Binding of layout activity_view_history (variables "activityViewModel", "activityCallback"): the
 * toolbar's back button calls the screen.
 */
public class ActivityViewHistoryBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_view_history;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private ViewHistoryViewModel mActivityViewModel;
    @Nullable
    private ActivityContract mActivityCallback;

    public ActivityViewHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setActivityViewModel(@Nullable ViewHistoryViewModel activityViewModel) {
        mActivityViewModel = activityViewModel;
        requestRebind();
    }

    @Nullable
    public ViewHistoryViewModel getActivityViewModel() {
        return mActivityViewModel;
    }

    public void setActivityCallback(@Nullable ActivityContract activityCallback) {
        mActivityCallback = activityCallback;
        requestRebind();
    }

    @Nullable
    public ActivityContract getActivityCallback() {
        return mActivityCallback;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ViewHistoryViewModel) {
            setActivityViewModel((ViewHistoryViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityCallback((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract callback = mActivityCallback;
        if (callback != null) {
            imageWrapper.setOnClickListener(callback::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityViewHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityViewHistoryBinding bind(@NonNull View view) {
        return new ActivityViewHistoryBinding(null, view);
    }
}
