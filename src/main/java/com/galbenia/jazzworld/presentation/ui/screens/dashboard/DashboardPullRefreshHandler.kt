/*
 * Starts a dashboard data refresh on the IO dispatcher in the given scope whenever pull-to-refresh
 * fires.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DashboardPullRefreshHandler(
    private val scope: CoroutineScope,
    private val dashboardViewModel: DashboardViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Each call launches a new coroutine, so repeated pulls can overlap, and cancelling the
        // scope cancels them.
        scope.launch(Dispatchers.IO) {
            dashboardViewModel.run {
                this.refreshData(context)
            }
        }
    }
}
