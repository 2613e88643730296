/*
 * Binds a PlayerView2 to a native Android View.
 */
package player;

import android.view.View;

public interface ViewBinder {
    void bindView(PlayerView2 view, View nativeView);
}
