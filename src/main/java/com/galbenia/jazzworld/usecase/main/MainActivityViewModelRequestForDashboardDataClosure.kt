/*
 * Body for an Anko doAsync block on the main activity view model. It ignores its receiver and only
 * logs the dashboard screen to analytics.
 */
package com.galbenia.jazzworld.usecase.main

import com.galbenia.jazzworld.analytics.AnalyticsEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

internal object MainActivityViewModelRequestForDashboardDataClosure : (AnkoAsyncContext<MainActivityViewModel>) -> Unit {
    override fun invoke(doAsync: AnkoAsyncContext<MainActivityViewModel>) {
        LogEvents.instance.logScreenType(AnalyticsEventKeys.instance.getDashboardScreen())
    }
}
