package verification

import android.view.View

/** The number screen's "next" button, bound by its layout. */
interface NavigationListener {
    fun onNextButtonClick(view: View)
}
