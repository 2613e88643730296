package n2

import android.view.View

/** The choose-your-number form's search button, bound from its layout (fragment_type, variable "listener"). */
interface SearchCynListener {
    fun onSearchCynClick(view: View)
}
