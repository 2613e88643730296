package app.dashboard.carousel

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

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
