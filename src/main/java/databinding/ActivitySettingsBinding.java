package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.settings.SettingsViewModel;

import contract.ActivityContract;
import viewmodel.SettingsActionHandler;

/**
 * Binding of layout activity_settings (variables "viewModel", "contract", "actionHandler"): the
 * toolbar's back button calls the contract, each row its action.
 */
public class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View viewMyProfile;
    @NonNull public final View aboutUsView;
    @NonNull public final View termsView;
    @NonNull public final View privacyPolicyView;
    @NonNull public final View licensesView;
    @NonNull public final View logoutView;
    @NonNull public final TextView logoutLabel;
    @NonNull public final View logoutAllDevicesView;

    @Nullable private SettingsViewModel mViewModel;
    @Nullable private ActivityContract mContract;
    @Nullable private SettingsActionHandler mActionHandler;

    public ActivitySettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        viewMyProfile = root.findViewById(R.id.viewMyProfile);
        aboutUsView = root.findViewById(R.id.about_us_view);
        termsView = root.findViewById(R.id.terms_view);
        privacyPolicyView = root.findViewById(R.id.privacy_policy_view);
        licensesView = root.findViewById(R.id.licenses_view);
        logoutView = root.findViewById(R.id.logout_view);
        logoutLabel = root.findViewById(R.id.logout_label);
        logoutAllDevicesView = root.findViewById(R.id.logout_all_devices_view);
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public void setContract(@Nullable ActivityContract contract) {
        mContract = contract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
    }

    public void setActionHandler(@Nullable SettingsActionHandler actionHandler) {
        mActionHandler = actionHandler;
        requestRebind();
    }

    @Nullable
    public SettingsActionHandler getActionHandler() {
        return mActionHandler;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof SettingsViewModel) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final SettingsActionHandler handler = mActionHandler;
        if (handler != null) {
            viewMyProfile.setOnClickListener(handler::onMyProfile);
            aboutUsView.setOnClickListener(handler::onAboutUs);
            termsView.setOnClickListener(handler::onTermsAndConditions);
            privacyPolicyView.setOnClickListener(handler::onPrivacyPolicy);
            licensesView.setOnClickListener(handler::onLicenses);
            logoutView.setOnClickListener(handler::onLogoutClick);
            logoutAllDevicesView.setOnClickListener(handler::onLogoutAllDeviceClick);
        }
    }
}
