/*
 * View side of the player: attach and detach it, expose its Android View, set its background and
 * visibility, and bind a target to a weakly held native view with an enabled flag.
 */
package player;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

import component.ViewComponent;

public interface PlayerView2 extends ViewComponent {
    void attach();

    void detach();

    View getView();

    void setBackground(Drawable background);

    void setVisible(boolean visible);

    void bindTarget(Object target, WeakReference nativeView, boolean enabled);
}
