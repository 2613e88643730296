package contract

import android.view.View

/**
 * A screen's error view (no network, server error) hands the tap on its retry button to the
 * screen, which loads again.
 */
interface RetryClickListener {
    fun onRetryClick(view: View)
}
