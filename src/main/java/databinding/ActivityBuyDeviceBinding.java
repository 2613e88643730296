package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.buyDevice.BuyDeviceViewModel;

/**
 * Binding of layout activity_buy_device (variable "viewModel"); the layout binds no view to it.
 */
public class ActivityBuyDeviceBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_buy_device;

    @Nullable
    private BuyDeviceViewModel mViewModel;

    public ActivityBuyDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    public void setViewModel(@Nullable BuyDeviceViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public BuyDeviceViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof BuyDeviceViewModel) {
            setViewModel((BuyDeviceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ActivityBuyDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityBuyDeviceBinding bind(@NonNull View view) {
        return new ActivityBuyDeviceBinding(null, view);
    }
}
