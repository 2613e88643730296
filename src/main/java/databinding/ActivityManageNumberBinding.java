package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.switchnumber.ManageNumberViewModel;

import contract.ActivityContract;
import handlers.NumberManageListener;

/**
 * Binding of layout activity_manage_number (variables "viewModel", "handler", "listener"): the
 * back and add-number buttons report to the handler, the progress bar follows the view model's
 * loading flag.
 */
public class ActivityManageNumberBinding extends ViewDataBinding {
    @NonNull public final View backButton;
    @NonNull public final View addNumberButton;
    @NonNull public final View progressBar;
    @NonNull public final RecyclerView manageNumberRecyclerView;

    @Nullable private ManageNumberViewModel mViewModel;
    @Nullable private ActivityContract mHandler;
    @Nullable private NumberManageListener mListener;

    private final Observable.OnPropertyChangedCallback loadingCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };

    public ActivityManageNumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        backButton = root.findViewById(R.id.back_button);
        addNumberButton = root.findViewById(R.id.add_number_button);
        progressBar = root.findViewById(R.id.manage_number_progress);
        manageNumberRecyclerView = root.findViewById(R.id.manage_number_recyclerView);
    }

    public void setViewModel(@Nullable ManageNumberViewModel viewModel) {
        if (mViewModel != null) mViewModel.isLoading().removeOnPropertyChangedCallback(loadingCallback);
        mViewModel = viewModel;
        if (viewModel != null) viewModel.isLoading().addOnPropertyChangedCallback(loadingCallback);
        requestRebind();
    }

    public void setHandler(@Nullable ActivityContract handler) {
        mHandler = handler;
        requestRebind();
    }

    public void setListener(@Nullable NumberManageListener listener) {
        mListener = listener;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ManageNumberViewModel) {
            setViewModel((ManageNumberViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final NumberManageListener listener = mListener;
        backButton.setOnClickListener(listener == null ? null : listener::onBackButtonClick);
        addNumberButton.setOnClickListener(listener == null ? null : listener::onAddNumberClick);
        Boolean loading = mViewModel == null ? null : mViewModel.isLoading().get();
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }
}
