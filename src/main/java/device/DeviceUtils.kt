package device

import android.content.Context

/** Facts about the device the app runs on. */
object DeviceUtils {

    /** A tablet is a screen whose smallest width is 600dp or more. */
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600
}
