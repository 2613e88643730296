package app.dashboard.carousel

import app.dashboard.DashboardViewModel

/**
 * Refresh action that toggles visibility on the view model.
 */
internal class RefreshAction(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleVisibility()
    }
}
