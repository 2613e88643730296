/*
 * A TextureView-based surface host that passes its SurfaceTexture events to one
 * surface.SurfaceTextureListener. setListener both stores the listener and registers this view as
 * its own TextureView listener. It must therefore run before the texture becomes available,
 * because TextureView does not replay that event later. The available, destroyed and updated
 * events are passed on, with a null check on each. getHolder returns null because a texture has no
 * SurfaceHolder, so callers of SurfaceHost have to rely on the texture callbacks.
 */
package surface;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.oty.sya;

public class SurfaceTextureView extends TextureView implements TextureView.SurfaceTextureListener, SurfaceHost {
    /**
     * The name is fully qualified because inside a class that implements
     * TextureView.SurfaceTextureListener, the simple name would resolve to that inherited nested
     * interface. The field stays null until setListener is called.
     */
    private surface.SurfaceTextureListener listener;

    public SurfaceTextureView(Context context) {
        this(context, null);
    }

    public SurfaceTextureView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    @Override
    public void setListener(final surface.SurfaceTextureListener listener) {
        this.listener = listener;
        // Forwarding starts only here. Calling setListener again replaces the target, and the
        // registration stays the same.
        this.setSurfaceTextureListener(this);
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public View getView() {
        return (View) this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any Throwable from the framework's detach is caught instead of being propagated, and
            // is passed to sya.ycx together with the fixed arguments.
            super.onDetachedFromWindow();
        } catch (final Throwable t) {
            sya.ycx(t, "WOEg2wGlYtHOXNwTgwGlJk3lY5YMsXnIjk/ZScIHqSxe4WOUE7Un1YVE01ieB6ktTA==", "aN0fkA24bNW0T89JmQOlHlLrOg==", "VOAJkBe9as+FTvFPgxyXIVXqIoI=", 58);
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
        // Events that arrive before any listener is set are dropped.
        if (this.listener != null) {
            this.listener.onTextureAvailable(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        // With no listener this returns false, which tells TextureView not to release the texture
        // itself.
        return this.listener != null && this.listener.onTextureDestroyed(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
        if (this.listener != null) {
            this.listener.onTextureUpdated(surfaceTexture);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setWindowVisibilityChangedListener(final WindowVisibilityListener windowVisibilityListener) {
    }

    @Override
    public void setFixedSize(int width, int height) {
        // This requires layout params to exist already, as they do once the view has a parent. The
        // existing params object is changed and then set again, so that the new size triggers a
        // layout pass.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }
}
