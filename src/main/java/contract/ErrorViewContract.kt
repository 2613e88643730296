package contract

import android.view.View

/** The buttons of a screen's error view: retry the failed request, or load the screen afresh. */
interface ErrorViewContract {
    fun onRetryClick(view: View)
    fun onRefereshClick(view: View)
}
