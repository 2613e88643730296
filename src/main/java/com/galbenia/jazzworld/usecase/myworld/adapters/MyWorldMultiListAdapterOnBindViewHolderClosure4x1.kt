package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A stateless singleton that logs the menu mode when the 4x1 row binds.
 */
internal object MyWorldMultiListAdapterOnBindViewHolderClosure4x1 : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        LogEvents.logMode(AnalyticsEvents3.myWorldMenu())
    }
}
