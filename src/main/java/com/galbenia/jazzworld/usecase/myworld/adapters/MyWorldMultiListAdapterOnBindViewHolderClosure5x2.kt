package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A stateless singleton that logs the banner mode when the 5x2 row binds.
 */
internal object MyWorldMultiListAdapterOnBindViewHolderClosure5x2 : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        LogEvents.logMode(AnalyticsEvents3.myWorldBanner())
    }
}
