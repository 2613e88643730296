package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.settings.settingsContent.SettingsContentActivity;
import com.galbenia.jazzworld.usecase.settings.settingsContent.SettingsContentViewModel;
import com.galbenia.jazzworld.widgets.JazzBoldTextView;
import com.galbenia.jazzworld.widgets.JazzRegularTextView;

/**
 * Binding of layout activity_settings_content (variables "settingsViewModel", "activity"): the
 * toolbar's back button calls the screen.
 */
public class ActivitySettingsContentBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_settings_content;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final JazzBoldTextView toolbarTitle;
    @NonNull
    public final JazzRegularTextView descrption;

    @Nullable
    private SettingsContentViewModel mSettingsViewModel;
    @Nullable
    private SettingsContentActivity mActivity;

    public ActivitySettingsContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        toolbarTitle = root.findViewById(com.galbenia.jazzworld.R.id.toolbar_title);
        descrption = root.findViewById(com.galbenia.jazzworld.R.id.descrption);
    }

    public void setSettingsViewModel(@Nullable SettingsContentViewModel settingsViewModel) {
        mSettingsViewModel = settingsViewModel;
        requestRebind();
    }

    @Nullable
    public SettingsContentViewModel getSettingsViewModel() {
        return mSettingsViewModel;
    }

    public void setActivity(@Nullable SettingsContentActivity activity) {
        mActivity = activity;
        requestRebind();
    }

    @Nullable
    public SettingsContentActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SettingsContentViewModel) {
            setSettingsViewModel((SettingsContentViewModel) variable);
            return true;
        }
        if (variable instanceof SettingsContentActivity) {
            setActivity((SettingsContentActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final SettingsContentActivity activity = mActivity;
        if (activity != null) {
            imageWrapper.setOnClickListener(activity::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivitySettingsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivitySettingsContentBinding bind(@NonNull View view) {
        return new ActivitySettingsContentBinding(null, view);
    }
}
