package handlers

import android.view.View

/** The manage-numbers screen's buttons: add a number, and back. */
interface NumberManageListener {
    fun onAddNumberClick(view: View)
    fun onBackButtonClick(view: View)
}
