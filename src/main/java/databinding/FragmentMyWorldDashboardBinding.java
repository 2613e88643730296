package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.usecase.myworld.MyWorldFragmentViewModel;

import contract.ActivityContract2;
import contract.WidgetActionListener;

/**
 * Binding of layout fragment_my_world_dashboard (variables "viewModel", "listener", "dashboard"): My World's
 * list of widgets. The layout binds no expression to the variables.
 */
public class FragmentMyWorldDashboardBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.fragment_my_world_dashboard;

    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private MyWorldFragmentViewModel mViewModel;
    @Nullable
    private ActivityContract2 mListener;
    @Nullable
    private WidgetActionListener mDashboard;

    public FragmentMyWorldDashboardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(com.galbenia.jazzworld.R.id.recycler_view);
    }

    public void setViewModel(@Nullable MyWorldFragmentViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public MyWorldFragmentViewModel getViewModel() {
        return mViewModel;
    }

    public void setListener(@Nullable ActivityContract2 listener) {
        mListener = listener;
    }

    @Nullable
    public ActivityContract2 getListener() {
        return mListener;
    }

    public void setDashboard(@Nullable WidgetActionListener dashboard) {
        mDashboard = dashboard;
    }

    @Nullable
    public WidgetActionListener getDashboard() {
        return mDashboard;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof MyWorldFragmentViewModel) {
            setViewModel((MyWorldFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static FragmentMyWorldDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentMyWorldDashboardBinding bind(@NonNull View view) {
        return new FragmentMyWorldDashboardBinding(null, view);
    }
}
