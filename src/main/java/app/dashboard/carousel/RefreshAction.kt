/*
 * Click action whose only effect is calling toggleVisibility on the dashboard view model.
 */
package app.dashboard.carousel

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

internal class RefreshAction(private val viewModel: DashboardViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleVisibility()
    }
}
