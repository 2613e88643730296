package databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;
import contract.ScreenContract;
import viewmodel.InternationalRoamingViewModel;

/**
 * Binding of layout activity_international_roaming (variables "viewModel", "layoutCallback",
 * "actionCallback"): the progress bar shows while the view model loads; the toolbar's back button
 * goes to the layout callback.
 */
public class ActivityInternationalRoamingBinding extends ViewDataBinding {
    @NonNull
    public final View progressBar;
    @NonNull
    public final CompoundButton roamingSwitch;
    @NonNull
    public final CompoundButton dataSwitch;
    @NonNull
    public final TextView roamingStatusText;
    @NonNull
    public final TextView termsAndConditionsText;
    @NonNull
    public final View roamingInfoButton;
    @NonNull
    public final View dataRoamingInfoButton;
    @NonNull
    public final View subscribeViewContainer;
    @NonNull
    public final View turnOnContainer;
    @NonNull
    public final View subscribeContainer;
    @NonNull
    public final View imageWrapper;

    @Nullable
    private InternationalRoamingViewModel mViewModel;
    @Nullable
    private ActivityContract mLayoutCallback;
    @Nullable
    private ScreenContract mActionCallback;

    public ActivityInternationalRoamingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
        roamingSwitch = root.findViewById(com.galbenia.jazzworld.R.id.roaming_switch);
        dataSwitch = root.findViewById(com.galbenia.jazzworld.R.id.data_switch);
        roamingStatusText = root.findViewById(com.galbenia.jazzworld.R.id.roaming_status_text);
        termsAndConditionsText = root.findViewById(com.galbenia.jazzworld.R.id.terms_and_conditions_text);
        roamingInfoButton = root.findViewById(com.galbenia.jazzworld.R.id.roaming_info_button);
        dataRoamingInfoButton = root.findViewById(com.galbenia.jazzworld.R.id.data_roaming_info_button);
        subscribeViewContainer = root.findViewById(com.galbenia.jazzworld.R.id.subscribe_view_container);
        turnOnContainer = root.findViewById(com.galbenia.jazzworld.R.id.turn_on_container);
        subscribeContainer = root.findViewById(com.galbenia.jazzworld.R.id.subscribe_container);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        imageWrapper.setOnClickListener(v -> {
            ActivityContract callback = mLayoutCallback;
            if (callback != null) callback.onBackButtonClick(v);
        });
    }

    public void setViewModel(@Nullable InternationalRoamingViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public InternationalRoamingViewModel getViewModel() {
        return mViewModel;
    }

    public void setLayoutCallback(@Nullable ActivityContract layoutCallback) {
        mLayoutCallback = layoutCallback;
    }

    @Nullable
    public ActivityContract getLayoutCallback() {
        return mLayoutCallback;
    }

    public void setActionCallback(@Nullable ScreenContract actionCallback) {
        mActionCallback = actionCallback;
    }

    @Nullable
    public ScreenContract getActionCallback() {
        return mActionCallback;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof InternationalRoamingViewModel) {
            setViewModel((InternationalRoamingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final InternationalRoamingViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }
}
