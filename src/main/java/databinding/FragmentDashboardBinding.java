package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.dashboard.DashboardFragment;
import com.galbenia.jazzworld.usecase.dashboard.DashboardViewModel;

/**
 * Binding of layout fragment_dashboard (variables "viewModel", "fragment"): the recharge button,
 * the profile picture and the add-number icon call the fragment.
 */
public class FragmentDashboardBinding extends ViewDataBinding {
    @NonNull
    public final View dashboardLayout;
    @NonNull
    public final View dashboardContainer;

    @Nullable
    private DashboardViewModel mViewModel;
    @Nullable
    private DashboardFragment mFragment;

    public FragmentDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        dashboardLayout = root.findViewById(com.galbenia.jazzworld.R.id.dashboardLayout);
        dashboardContainer = root.findViewById(com.galbenia.jazzworld.R.id.dashboardContainer);
    }

    public void setViewModel(@Nullable DashboardViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setFragment(@Nullable DashboardFragment fragment) {
        mFragment = fragment;
        requestRebind();
    }

    @Nullable public DashboardViewModel getViewModel() { return mViewModel; }

    @Nullable public DashboardFragment getFragment() { return mFragment; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof DashboardViewModel) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        if (variable instanceof DashboardFragment) {
            setFragment((DashboardFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final DashboardFragment fragment = mFragment;
        View root = getRoot();
        root.findViewById(com.galbenia.jazzworld.R.id.dashboard_recharge_button)
                .setOnClickListener(fragment == null ? null : fragment::onRechargeClick);
        root.findViewById(com.galbenia.jazzworld.R.id.imageView)
                .setOnClickListener(fragment == null ? null : fragment::onMyAccountClick);
        root.findViewById(com.galbenia.jazzworld.R.id.add_icon)
                .setOnClickListener(fragment == null ? null : fragment::onAddNumberClick);
    }
}
