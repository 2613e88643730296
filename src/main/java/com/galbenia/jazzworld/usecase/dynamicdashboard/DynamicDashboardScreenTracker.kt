/*
 * Reports the dashboard screen view to TecAnalytics when run as an Anko async task on the
 * fragment; the context argument is not read.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

// screen tracking
object DynamicDashboardScreenTracker: (AnkoAsyncContext<DynamicDashboardFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DynamicDashboardFragment>) {
        TecAnalytics.trackScreen(AnalyticsEvents2.dashboardScreen())
    }

}
