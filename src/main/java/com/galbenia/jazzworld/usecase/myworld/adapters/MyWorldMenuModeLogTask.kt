package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A stateless singleton that logs the menu mode when the menu row binds.
 */
internal object MyWorldMenuModeLogTask : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        LogEvents.logMode(AnalyticsEvents3.myWorldMenu())
    }
}
