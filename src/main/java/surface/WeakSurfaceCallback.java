package surface;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

/**
 * WeakSurfaceCallback - SurfaceHolder.Callback that forwards every call to a weakly referenced callback.
 *
 * Calls are dropped once the wrapped callback has been garbage-collected.
 */
public class WeakSurfaceCallback implements SurfaceHolder.Callback {

    private final WeakReference<SurfaceHolder.Callback> callbackRef;

    /**
     * Create a weak callback wrapper.
     *
     * @param callback The callback to wrap weakly
     */
    public WeakSurfaceCallback(SurfaceHolder.Callback callback) {
        // Only a weak reference is kept, so this wrapper does not keep the callback alive.
        this.callbackRef = new WeakReference<>(callback);
    }

    /**
     * Get the wrapped callback if it's still alive.
     *
     * @return The callback or null if garbage-collected
     */
    public SurfaceHolder.Callback getCallback() {
        return callbackRef.get();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The referent is read once into a local so that it cannot be cleared between the null
        // check and the call.
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolder.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }
}
