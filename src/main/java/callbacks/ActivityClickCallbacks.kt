package callbacks

import android.view.View

/** A screen's toolbar back button, bound from its layout. */
interface ActivityClickCallbacks {
    fun onBackButtonClick(view: View)
}
