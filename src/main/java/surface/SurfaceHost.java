package surface;

import android.view.SurfaceHolder;
import android.view.View;

/**
 * SurfaceHost - Common interface of the views that provide a drawing surface.
 *
 * Implementations:
 * - SurfaceCallbackView: backed by a SurfaceView
 * - SurfaceTextureView: backed by a TextureView
 */
public interface SurfaceHost {

    /**
     * Get the underlying View for adding to layout.
     *
     * @return The View instance (SurfaceView or TextureView)
     */
    View getView();

    /**
     * Set the listener to receive Surface lifecycle callbacks.
     *
     * @param listener The callback listener
     */
    void setListener(SurfaceTextureListener listener);

    /**
     * Get the SurfaceHolder for SurfaceView implementations.
     *
     * @return SurfaceHolder if available, null for TextureView
     */
    SurfaceHolder getHolder();

    /**
     * Set the visibility of the Surface view.
     *
     * @param visibility View.VISIBLE, View.INVISIBLE, or View.GONE
     */
    void setVisibility(int visibility);

    /**
     * Listener for Window visibility changes.
     */
    interface WindowVisibilityListener {
    }

    /**
     * Set the width and height of the view's layout parameters.
     *
     * @param width The desired width in pixels
     * @param height The desired height in pixels
     */
    void setFixedSize(int width, int height);
}
