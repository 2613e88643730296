/*
 * Performs the switch after the API has succeeded, suspending on switchUser before setting the
 * global switched flag.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import app.util.RootValues
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/**
 * Switches to the given number, then flags the number as switched.
 */
class SwitchNumberSuccessLambda(
    private val viewModel: DashboardViewModel,
    private val item: DataItem,
    private val context: Context
) {
    suspend operator fun invoke() {
        viewModel.switchUser(item, context)
        // Because switchUser runs first, an exception thrown there skips this line and leaves the
        // flag unchanged.
        RootValues.getInstance().setNumberSwitched(true)
    }
}
