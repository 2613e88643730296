/*
 * Singleton block for Anko's doAsync on a DashboardViewModel that logs the screen type from
 * AnalyticsEventKeys through LogEvents, ignoring its async context.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.analytics.AnalyticsEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal object DashboardViewModelRequestForDashboardDataClosure : (AnkoAsyncContext<DashboardViewModel>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DashboardViewModel>) {
        LogEvents.instance.logScreenType(AnalyticsEventKeys.instance.screenType());
    }
}
