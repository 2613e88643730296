package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.usecase.islamic.activities.LansalorListActivity;

import viewmodels.TasbeehViewModel;

/**
 * Binding of layout activity_lansalor_list (variables "clickHandler", "viewModel"): the toolbar's
 * back button and the create row go to the screen; the two lists are filled by the screen.
 */
public class ActivityLansalorListBinding extends ViewDataBinding {
    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View createLansalor;
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView rvLansalorList;
    @NonNull
    public final RecyclerView rvServerList;

    @Nullable
    private LansalorListActivity mClickHandler;
    @Nullable
    private TasbeehViewModel mViewModel;

    public ActivityLansalorListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        createLansalor = root.findViewById(com.galbenia.jazzworld.R.id.create_lansalor);
        emptyView = root.findViewById(com.galbenia.jazzworld.R.id.empty_view);
        rvLansalorList = root.findViewById(com.galbenia.jazzworld.R.id.rv_lansalor_list);
        rvServerList = root.findViewById(com.galbenia.jazzworld.R.id.rv_server_list);
    }

    public void setClickHandler(@Nullable LansalorListActivity clickHandler) {
        mClickHandler = clickHandler;
        requestRebind();
    }

    public void setViewModel(@Nullable TasbeehViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public TasbeehViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final LansalorListActivity handler = mClickHandler;
        if (handler == null) return;
        imageWrapper.setOnClickListener(handler::onBackButtonClick);
        createLansalor.setOnClickListener(handler::createLansalorClicked);
    }
}
