package app.dashboard.carousel

import android.content.Context
import app.analytics.Analytics
import app.analytics.ScreenNames2
import app.dashboard.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nb.c0_2

internal class ContextLaunchAction(
    private val viewModel: DashboardViewModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The event is logged and then the data refreshed inside one coroutine, so the refresh
        // always follows the log call.
        CoroutineScope(c0_2.b()).launch {
            Analytics.logEvent(ScreenNames2.dashboardScreenValue)
            viewModel.refreshData(context, true)
        }
    }
}
