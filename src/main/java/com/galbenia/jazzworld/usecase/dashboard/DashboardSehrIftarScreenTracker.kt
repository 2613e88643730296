/*
 * Stateless singleton that, when run on the dashboard fragment's Anko async context, records a
 * screen view built from the sehr-iftar analytics event. The context is unused.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics
import org.jetbrains.anko.AnkoAsyncContext

internal object DashboardSehrIftarScreenTracker : (AnkoAsyncContext<DashboardFragment>) -> Unit {
    override fun invoke(task: AnkoAsyncContext<DashboardFragment>) {
        TecAnalytics.trackScreen(AnalyticsEvents2.sehrIftarEvent())
    }
}
