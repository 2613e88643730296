package contract

import android.view.View

/** The submit button of a complaint screen's free-text box, bound from its layout. */
interface SubmitButtonListener {
    fun onSubmitButtonClick(view: View)
}
