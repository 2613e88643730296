package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.main.MainActivityViewModel;
import com.galbenia.jazzworld.usecase.main.MainNavigationCallbacks;

/**
 * Binding of layout dashboard_activity (variables "second": the header's buttons call the screen;
 * "viewModel": the screen's view model).
 */
public class DashboardActivityBinding extends ViewDataBinding {
    @NonNull public final View toolbarMenuButton;
    @NonNull public final View toolbarNotificationButton;
    @NonNull public final View toolbarSearchButton;
    @NonNull public final View toolbarRefreshButton;

    @Nullable private MainNavigationCallbacks mSecond;
    @Nullable private MainActivityViewModel mViewModel;

    public DashboardActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbarMenuButton = root.findViewById(R.id.toolbar_menu_button);
        toolbarNotificationButton = root.findViewById(R.id.toolbar_notification_button);
        toolbarSearchButton = root.findViewById(R.id.toolbar_search_button);
        toolbarRefreshButton = root.findViewById(R.id.toolbar_refresh_button);
    }

    public void setSecond(@Nullable MainNavigationCallbacks second) {
        mSecond = second;
        requestRebind();
    }

    @Nullable public MainNavigationCallbacks getSecond() { return mSecond; }

    public void setViewModel(@Nullable MainActivityViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable public MainActivityViewModel getViewModel() { return mViewModel; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof MainNavigationCallbacks) {
            setSecond((MainNavigationCallbacks) variable);
            return true;
        }
        if (variable instanceof MainActivityViewModel) {
            setViewModel((MainActivityViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final MainNavigationCallbacks second = mSecond;
        toolbarMenuButton.setOnClickListener(second == null ? null : second::onNavigationMenuButtonClick);
        toolbarNotificationButton.setOnClickListener(second == null ? null : second::onNotificationButtonClick);
        toolbarSearchButton.setOnClickListener(second == null ? null : second::onSearchButtonClick);
        toolbarRefreshButton.setOnClickListener(second == null ? null : second::onRefreshButtonClick);
    }
}
