/*
 * Logs a usage-type event for a second deco click, chosen by account type when the async task
 * runs: postpaid accounts get the postpaid second-deco event, others the shared
 * prepaid-second/postpaid-third event.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import com.galbenia.jazzworld.analytics.DashboardEventType
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import org.jetbrains.anko.AnkoAsyncContext

object DynamicDashboardFragmentSecondDecoViewClickedClosure: (AnkoAsyncContext<DynamicDashboardFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DynamicDashboardFragment>) {
        // The check reads DataManager's current state at invoke time, not when the closure was
        // created.
        if(DataManager.instance.isPostpaid()){
            LogEvents.logUsageTypeEvent(DashboardEventType.postpaidSecondDecoUsageType())
        }
        else{
            LogEvents.logUsageTypeEvent(DashboardEventType.prepaidSecondPostpaidThirdUsageType())
        }
    }

}
