package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;

import contract.ActivityContract;

/**
 * Binding of layout activity_more_services (variable "listener"): the toolbar's back button calls
 * the screen.
 */
public class ActivityMoreServicesBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;

    @Nullable private ActivityContract mListener;

    public ActivityMoreServicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
    }

    public void setListener(@Nullable ActivityContract listener) {
        mListener = listener;
        requestRebind();
    }

    @Nullable public ActivityContract getListener() { return mListener; }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ActivityContract) {
            setListener((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract listener = mListener;
        imageWrapper.setOnClickListener(listener == null ? null : listener::onBackButtonClick);
    }
}
