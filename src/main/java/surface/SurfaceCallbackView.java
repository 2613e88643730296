package surface;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * SurfaceCallbackView - SurfaceView that forwards SurfaceHolder callbacks to a weakly held listener.
 *
 * The holder only reaches this view through a WeakSurfaceCallback. The static wrappers list keeps
 * the wrappers of all instances; wrappers whose view is gone are removed when a listener is set.
 */
public class SurfaceCallbackView extends BaseSurfaceView implements SurfaceHolder.Callback, SurfaceHost {

    // Weak callback wrappers of all instances
    private static final ArrayList wrappers = new ArrayList<>();

    private WeakReference listenerRef;
    private WeakSurfaceCallback callbackWrapper;

    public SurfaceCallbackView(Context context) {
        super(context);
        // The wrapper is created in the constructor, so setListener always has a wrapper to add.
        this.registerWrapper();
    }

    private void registerWrapper() {
        // the holder gets a weak wrapper around this view instead of the view itself
        callbackWrapper = new WeakSurfaceCallback(this);
        // The static list holds every instance's wrapper until a later setListener finds it
        // expired and removes it.
        wrappers.add(callbackWrapper);
    }

    @Override
    public void setListener(SurfaceTextureListener listener) {
        // the listener is held weakly
        this.listenerRef = new WeakReference(listener);

        SurfaceHolder holder = getHolder();
        // TRANSLUCENT is set before the callback is added, so the surface is created with that
        // format.
        holder.setFormat(PixelFormat.TRANSLUCENT);

        // Only wrappers whose view has been collected are dropped, both from this holder and from
        // the shared list.
        for (Iterator iterator = wrappers.iterator(); iterator.hasNext(); ) {
            WeakSurfaceCallback callback = (WeakSurfaceCallback) iterator.next();

            // clean up expired callbacks
            if (callback != null && callback.getCallback() == null) {
                // remove callback if target is null
                holder.removeCallback(callback);
                iterator.remove();
            }
        }

        // Each call adds the same wrapper again, so repeated setListener calls can register it
        // more than once.
        holder.addCallback(callbackWrapper);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * The visibility listener is ignored.
     */
    public void setWindowVisibilityChangedListener(WindowVisibilityListener listener) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // call SurfaceTextureListener
        if (listenerRef != null && listenerRef.get() != null) {
            ((SurfaceTextureListener) listenerRef.get()).onSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // call SurfaceTextureListener
        if (listenerRef != null && listenerRef.get() != null) {
            ((SurfaceTextureListener) listenerRef.get()).onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // call SurfaceTextureListener
        if (listenerRef != null && listenerRef.get() != null) {
            ((SurfaceTextureListener) listenerRef.get()).onSurfaceDestroyed(holder);
        }
    }

    @Override
    public void setFixedSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        params.width = width;
        setLayoutParams(params);
    }
}
