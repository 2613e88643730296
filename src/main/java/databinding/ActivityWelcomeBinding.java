package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivityListener;
import com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivityViewModel;

/**
 * Binding of layout activity_welcome (variables "presenter" and "welcomeViewModel"); the included
 * sign-in panel (layout_welcome) gets the same presenter, and the terms text calls it too.
 */
public class ActivityWelcomeBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_welcome;

    @NonNull
    public final ContentWelcomeBinding layoutWelcome;

    @Nullable
    private WelcomeActivityListener mPresenter;
    @Nullable
    private WelcomeActivityViewModel mWelcomeViewModel;

    public ActivityWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        layoutWelcome = ContentWelcomeBinding.bind(root.findViewById(com.galbenia.jazzworld.R.id.layout_welcome));
    }

    public void setPresenter(@Nullable WelcomeActivityListener presenter) {
        mPresenter = presenter;
        layoutWelcome.setPresenter(presenter);
        requestRebind();
    }

    @Nullable
    public WelcomeActivityListener getPresenter() {
        return mPresenter;
    }

    public void setWelcomeViewModel(@Nullable WelcomeActivityViewModel viewModel) {
        mWelcomeViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public WelcomeActivityViewModel getWelcomeViewModel() {
        return mWelcomeViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof WelcomeActivityListener) {
            setPresenter((WelcomeActivityListener) variable);
            return true;
        }
        if (variable instanceof WelcomeActivityViewModel) {
            setWelcomeViewModel((WelcomeActivityViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        layoutWelcome.executePendingBindings();
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View view) {
        return new ActivityWelcomeBinding(null, view);
    }
}
