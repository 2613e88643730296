/*
 * Click action that asks the dashboard view model to show its dialog via setShowDialog(true).
 */
package app.dashboard.carousel

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

internal class SetPostpaidFlagAction(private val viewModel: DashboardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setShowDialog(true)
    }
}
