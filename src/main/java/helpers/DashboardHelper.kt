package helpers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/** Styles the legacy dashboard takes from the dashboard type the server sends. */
object DashboardHelper {

    /** The banner style: the dashboard's banner picture runs up behind a transparent status bar. */
    fun applyBannerStyle(context: Context?) {
        val window = (context as? Activity)?.window ?: return
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
    }
}
