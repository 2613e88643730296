package callbacks

import android.view.View

/** A screen's toolbar back button and its error view's retry and refresh buttons, bound from its layout. */
interface ActivityCallbacks {
    fun onBackButtonClick(view: View)
    fun onRetryClick(view: View)
    fun onRefereshClick(view: View)
}
