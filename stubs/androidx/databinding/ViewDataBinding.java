// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served by the
// registry): the base of the generated binding classes. Bindings are written by hand here (no
// binding compiler runs); a binding sets its views in executeBindings(), which runs on
// executePendingBindings() and when a lifecycle owner is set.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements ViewBinding {
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind = true;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        if (root != null) {
            BINDINGS.put(root, this);
        }
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        executePendingBindings();
    }

    protected void requestRebind() {
        mPendingRebind = true;
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (mPendingRebind) {
            mPendingRebind = false;
            executeBindings();
        }
    }

    protected abstract void executeBindings();

    public abstract boolean setVariable(int variableId, Object value);

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : BINDINGS.get(view);
    }
}
