package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;

/**
 * Binding of layout activity_complaint_details (variable "backClickListener"): the toolbar's back
 * button calls the screen's onBackButtonClick.
 */
public class ActivityComplaintDetailsBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_complaint_details;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private ActivityContract mBackClickListener;

    public ActivityComplaintDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setBackClickListener(@Nullable ActivityContract backClickListener) {
        mBackClickListener = backClickListener;
        requestRebind();
    }

    @Nullable
    public ActivityContract getBackClickListener() {
        return mBackClickListener;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof ActivityContract) {
            setBackClickListener((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract listener = mBackClickListener;
        if (listener == null) {
            return;
        }
        imageWrapper.setOnClickListener(listener::onBackButtonClick);
    }

    @NonNull
    public static ActivityComplaintDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityComplaintDetailsBinding bind(@NonNull View view) {
        return new ActivityComplaintDetailsBinding(null, view);
    }
}
