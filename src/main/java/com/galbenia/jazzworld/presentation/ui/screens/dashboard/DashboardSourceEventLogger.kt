/*
 * Logs the dashboard source event through AnalyticsLogger each time this singleton is invoked as a
 * no-argument function.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsLogger

internal object DashboardSourceEventLogger : () -> Unit {
    override fun invoke() {
        AnalyticsLogger
            .logSourceEvent(source = AnalyticsEvents
                .dashboardSource())
    }
}
