package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.login.welcome.WelcomeActivityListener;

/**
 * Binding of layout content_welcome (variable "presenter"): the sign-in choices and the new-SIM
 * link call the welcome screen.
 */
public class ContentWelcomeBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.content_welcome;

    @NonNull
    public final View tvLoginWithConnect;
    @NonNull
    public final View tvLoginWithFacebook;
    @NonNull
    public final View tvGuestLogin;
    @NonNull
    public final View jazzRedX;
    @NonNull
    public final View ivRedXLogo;

    @Nullable
    private WelcomeActivityListener mPresenter;

    public ContentWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvLoginWithConnect = root.findViewById(com.galbenia.jazzworld.R.id.tv_login_with_connect);
        tvLoginWithFacebook = root.findViewById(com.galbenia.jazzworld.R.id.tv_login_with_facebook);
        tvGuestLogin = root.findViewById(com.galbenia.jazzworld.R.id.tv_guest_login);
        jazzRedX = root.findViewById(com.galbenia.jazzworld.R.id.jazz_red_x);
        ivRedXLogo = root.findViewById(com.galbenia.jazzworld.R.id.iv_red_x_logo);
    }

    public void setPresenter(@Nullable WelcomeActivityListener presenter) {
        mPresenter = presenter;
        requestRebind();
    }

    @Nullable
    public WelcomeActivityListener getPresenter() {
        return mPresenter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof WelcomeActivityListener) {
            setPresenter((WelcomeActivityListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final WelcomeActivityListener presenter = mPresenter;
        if (presenter == null) {
            return;
        }
        tvLoginWithConnect.setOnClickListener(presenter::onLoginWithConnectClick);
        tvLoginWithFacebook.setOnClickListener(presenter::onLoginWithFacebookClick);
        tvGuestLogin.setOnClickListener(presenter::onGuestLoginClick);
        jazzRedX.setOnClickListener(presenter::onJazzRedXClick);
    }

    @NonNull
    public static ContentWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContentWelcomeBinding bind(@NonNull View view) {
        return new ContentWelcomeBinding(null, view);
    }
}
