/*
 * Logs the second deco usage event for the non-payo view, with the same postpaid and prepaid
 * branching as the regular second deco click closure.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import com.galbenia.jazzworld.analytics.DashboardEventType
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import org.jetbrains.anko.AnkoAsyncContext

object DynamicDashboardFragmentSecondDecoViewNonPayoViewClickedClosure: (AnkoAsyncContext<DynamicDashboardFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DynamicDashboardFragment>) {
        // A postpaid account logs the postpaid second-deco event; any other result falls to the
        // prepaid-second/postpaid-third event.
        if (DataManager.instance.isPostpaid()) {
            LogEvents.logUsageTypeEvent(DashboardEventType.postpaidSecondDecoUsageType())
        } else {
            LogEvents.logUsageTypeEvent(DashboardEventType.prepaidSecondPostpaidThirdUsageType())
        }
    }

}
