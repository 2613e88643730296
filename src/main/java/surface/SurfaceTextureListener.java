/*
 * Listener that serves both kinds of surface host: SurfaceTextureView calls the texture callbacks
 * and SurfaceCallbackView calls the holder callbacks. The result of onTextureDestroyed goes back
 * to TextureView, where true lets the view release the texture.
 */
package surface;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceTextureListener {
    void onTextureAvailable(SurfaceTexture texture, int width, int height);

    void onSurfaceCreated(SurfaceHolder holder);

    void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

    boolean onTextureDestroyed(SurfaceTexture texture);

    void onTextureUpdated(SurfaceTexture texture);

    void onSurfaceDestroyed(SurfaceHolder holder);
}
