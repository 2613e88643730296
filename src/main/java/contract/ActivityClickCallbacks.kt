package contract

import android.view.View

/** A screen's submit button, bound from its layout. */
interface ActivityClickCallbacks {
    fun onSubmitClick(view: View)
}
