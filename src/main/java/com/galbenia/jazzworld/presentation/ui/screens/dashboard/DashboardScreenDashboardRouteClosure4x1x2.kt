package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics

/**
 * Records the dashboard as the analytics source; takes no other action.
 */
internal object DashboardScreenDashboardRouteClosure4x1x2 : () -> Unit {
    override fun invoke() {
        TecAnalytics
            .logSourceEvent(data = AnalyticsEvents
                .dashboardSource())
    }
}
