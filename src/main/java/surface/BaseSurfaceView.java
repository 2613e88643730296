package surface;

import android.content.Context;
import android.view.SurfaceView;

/**
 * BaseSurfaceView - Abstract base of the SurfaceView-backed surface host.
 */
public abstract class BaseSurfaceView extends SurfaceView {

    public BaseSurfaceView(Context context) {
        super(context);
    }
}
