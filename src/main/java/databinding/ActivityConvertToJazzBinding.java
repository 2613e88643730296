package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contract.ActivityContract;
import convertviewmodel.ConvertToJazzViewModel;

/**
 * Binding of layout activity_convert_to_jazz (variables "vmodel", "handlers"): the toolbar's back
 * button calls the screen.
 */
public class ActivityConvertToJazzBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_convert_to_jazz;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private ConvertToJazzViewModel mVmodel;
    @Nullable
    private ActivityContract mHandlers;

    public ActivityConvertToJazzBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setVmodel(@Nullable ConvertToJazzViewModel vmodel) {
        mVmodel = vmodel;
        requestRebind();
    }

    @Nullable
    public ConvertToJazzViewModel getVmodel() {
        return mVmodel;
    }

    public void setHandlers(@Nullable ActivityContract handlers) {
        mHandlers = handlers;
        requestRebind();
    }

    @Nullable
    public ActivityContract getHandlers() {
        return mHandlers;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ConvertToJazzViewModel) {
            setVmodel((ConvertToJazzViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setHandlers((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract handlers = mHandlers;
        if (handlers != null) {
            imageWrapper.setOnClickListener(handlers::onBackButtonClick);
        }
    }

    @NonNull
    public static ActivityConvertToJazzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityConvertToJazzBinding bind(@NonNull View view) {
        return new ActivityConvertToJazzBinding(null, view);
    }
}
