package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import contract.ActivityContract;
import viewmodels.StreamViewModel;

/**
 * Binding of layout activity_quran_streaming (variables "viewModel", "contract"): the toolbar's back
 * button calls the screen.
 */
public class ActivityQuranStreamingBinding extends ViewDataBinding {
    @NonNull
    public final View imageWrapper;
    @NonNull
    public final RecyclerView notificationRecycler;

    @Nullable
    private StreamViewModel mViewModel;
    @Nullable
    private ActivityContract mContract;

    public ActivityQuranStreamingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        notificationRecycler = root.findViewById(com.galbenia.jazzworld.R.id.notificationRecycler);
    }

    public void setViewModel(@Nullable StreamViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public StreamViewModel getViewModel() {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof StreamViewModel) {
            setViewModel((StreamViewModel) variable);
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
    }
}
