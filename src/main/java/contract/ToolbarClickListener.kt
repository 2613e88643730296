package contract

import android.view.View

/** A screen's toolbar hands its back and refresh taps to the screen. */
interface ToolbarClickListener {
    fun onBackButtonClick(view: View)
    fun onRefereshClick(view: View)
}
