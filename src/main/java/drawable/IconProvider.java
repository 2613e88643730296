/*
 * Extends BottomBarRoutes with a getter for a Drawable.
 */
package drawable;

import android.graphics.drawable.Drawable;

import target.BottomBarRoutes;

public interface IconProvider extends BottomBarRoutes {
    Drawable getDrawable();
}
