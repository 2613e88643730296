/*
 * Logs the same first deco usage-type event as the plain first deco click, when run as an Anko
 * async task; the fragment context is ignored.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import com.galbenia.jazzworld.analytics.DashboardEventType
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

object DynamicDashboardFragmentFirstDecoViewNonPayoViewClickedClosure: (AnkoAsyncContext<DynamicDashboardFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DynamicDashboardFragment>) {
        LogEvents.logUsageTypeEvent(DashboardEventType.firstDecoUsageType())
    }

}
