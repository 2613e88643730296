package n2

import android.view.View

/**
 * The choose-your-number results' "search again" button, bound from its layout
 * (activity_choice_your_number_result, variable "searchCynResultsCallback").
 */
interface ResultScreenListener {
    fun onSearchCynClick(view: View)
}
