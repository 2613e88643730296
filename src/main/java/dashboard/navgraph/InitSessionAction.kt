/*
 * Suspend action, run with a coroutine scope, that first sends the dashboard screen analytics
 * event and then asks the dashboard view model to refresh its data from the stored context.
 */
package dashboard.navgraph

import android.content.Context
import app.analytics.Analytics
import app.analytics.ScreenNames2
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import kotlinx.coroutines.CoroutineScope

internal class InitSessionAction(
    private val dashboardViewModel: DashboardViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Analytics.sendEventAsync(ScreenNames2.dashboardScreenValue)
        // clearOldData is always true here, so every run of this action requests a refresh that
        // clears old data.
        dashboardViewModel.refreshData(context = context, clearOldData = true)
    }
}
