/*
 * Records the dashboard screen view, then logs that a recharge started from the dashboard, as a
 * suspend function object.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.analytics.NavigationTracker
import kotlinx.coroutines.CoroutineScope

internal class DashboardRechargeStartLogger : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        TecAnalytics.trackScreen(AnalyticsEventNames.dashboardScreen())
        // Runs after the screen tracking call and uses the dashboard entry as the recharge source.
        logRechargeStartedFrom(rechargeStartedFrom = NavigationTracker.dashboard())

    }
}
