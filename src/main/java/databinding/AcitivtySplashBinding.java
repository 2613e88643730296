package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodel.SplashViewModel;

/** Binding of layout acitivty_splash (variable "model": the splash screen's view model). */
public class AcitivtySplashBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.acitivty_splash;

    @Nullable
    private SplashViewModel mModel;

    public AcitivtySplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }

    public void setModel(@Nullable SplashViewModel model) {
        mModel = model;
        requestRebind();
    }

    @Nullable
    public SplashViewModel getModel() {
        return mModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof SplashViewModel) {
            setModel((SplashViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout binds no expressions to the model
    }

    @NonNull
    public static AcitivtySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static AcitivtySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcitivtySplashBinding bind(@NonNull View view) {
        return new AcitivtySplashBinding(null, view);
    }
}
