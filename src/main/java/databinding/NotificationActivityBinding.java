package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;
import contract.ErrorViewContract;
import notifications.NotificationViewModel;

/**
 * Binding of layout notification_activity (variables "viewModel", "activityContract",
 * "errorViewContract"): the toolbar's back button calls the screen.
 */
public class NotificationActivityBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.notification_activity;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private NotificationViewModel mViewModel;
    @Nullable
    private ActivityContract mActivityContract;
    @Nullable
    private ErrorViewContract mErrorViewContract;

    public NotificationActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setViewModel(@Nullable NotificationViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public NotificationViewModel getViewModel() {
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

    public void setErrorViewContract(@Nullable ErrorViewContract errorViewContract) {
        mErrorViewContract = errorViewContract;
        requestRebind();
    }

    @Nullable
    public ErrorViewContract getErrorViewContract() {
        return mErrorViewContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof NotificationViewModel) {
            setViewModel((NotificationViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setActivityContract((ActivityContract) variable);
            return true;
        }
        if (variable instanceof ErrorViewContract) {
            setErrorViewContract((ErrorViewContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
    }

    @NonNull
    public static NotificationActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NotificationActivityBinding bind(@NonNull View view) {
        return new NotificationActivityBinding(null, view);
    }
}
