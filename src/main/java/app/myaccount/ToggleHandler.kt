/*
 * Suspending Boolean callback that forwards each value, with both view models, to
 * handleDismissRequest.
 */
package app.myaccount

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

class ToggleHandler(
    private var viewModel: MyAccountViewModel,
    private var dashboard: DashboardViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        handleDismissRequest(value, viewModel, dashboard)
    }
}
