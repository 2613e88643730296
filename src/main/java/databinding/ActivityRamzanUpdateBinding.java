package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.ramzanupdate.RamzanUpdateViewModel;

/**
 * Binding of layout activity_ramzan_update (variable "viewModel"): the progress bar shows while the view model
 * loads.
 */
public class ActivityRamzanUpdateBinding extends ViewDataBinding {
    @NonNull
    public final View progressBar;

    @Nullable
    private RamzanUpdateViewModel mViewModel;

    public ActivityRamzanUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable RamzanUpdateViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public RamzanUpdateViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof RamzanUpdateViewModel) {
            setViewModel((RamzanUpdateViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final RamzanUpdateViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }
}
