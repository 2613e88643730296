/*
 * Logs a usage-type event for a third deco click, picked by account type: postpaid accounts log
 * the shared prepaid-second/postpaid-third event, all others the prepaid third-deco event.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import com.galbenia.jazzworld.analytics.DashboardEventType
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import org.jetbrains.anko.AnkoAsyncContext

object DynamicDashboardFragmentThirdDecoViewClickedClosure: (AnkoAsyncContext<DynamicDashboardFragment>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DynamicDashboardFragment>) {
        // For postpaid users this third deco event is the same one prepaid users send from the
        // second deco view.
        if(DataManager.instance.isPostpaid()){
            LogEvents.logUsageTypeEvent(DashboardEventType.prepaidSecondPostpaidThirdUsageType())
        }
        else{
            LogEvents.logUsageTypeEvent(DashboardEventType.prepaidThirdDecoUsageType())
        }
    }

}
