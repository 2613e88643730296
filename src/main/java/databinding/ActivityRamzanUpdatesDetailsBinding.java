package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails.RamzanUpdateDetailsViewModel;

/**
 * Binding of layout activity_ramzan_updates_details (variable "viewModel"): the progress bar shows while the view model
 * loads.
 */
public class ActivityRamzanUpdatesDetailsBinding extends ViewDataBinding {
    @NonNull
    public final View progressBar;

    @Nullable
    private RamzanUpdateDetailsViewModel mViewModel;

    public ActivityRamzanUpdatesDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable RamzanUpdateDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public RamzanUpdateDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RamzanUpdateDetailsViewModel) {
            setViewModel((RamzanUpdateDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final RamzanUpdateDetailsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }
}
