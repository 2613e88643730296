/*
 * Runs on the dashboard fragment's Anko async context and logs a banner-type analytics event for
 * the identifier given at construction. The context argument is ignored.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal class DashboardFragmentLogScrollableBannerEventClosure(private val identifier: String) : (AnkoAsyncContext<DashboardFragment>) -> Unit {
    override fun invoke(task: AnkoAsyncContext<DashboardFragment>) {
        LogEvents.logBannerType(identifier) // Track banner analytics
    }
}
