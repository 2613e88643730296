/*
 * Logs the first deco usage-type analytics event when run as an Anko async task for the dashboard
 * fragment, without reading the fragment context it receives.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import com.galbenia.jazzworld.analytics.DashboardEventType
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

object DynamicDashboardFragmentFirstDecoViewClickedClosure: (AnkoAsyncContext<DynamicDashboardFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DynamicDashboardFragment>) {
        LogEvents.logUsageTypeEvent(DashboardEventType.firstDecoUsageType())
    }

}
