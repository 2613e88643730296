package contract

import android.view.View

/**
 * The clicks of a View-based screen's error panels that its layout binds to the screen (the
 * binding's activityContract2 variable): retry on the no-internet panel, refresh on the
 * no-response panel. A screen overrides those its layout has.
 */
interface ActivityContract2 {
    fun onRetryClick(view: View) {}
    fun onRefereshClick(view: View) {}
}
