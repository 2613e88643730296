package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.analytics.LogEvents
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A stateless singleton that logs the banner mode when the banner row binds.
 */
internal object MyWorldBannerModeLogTask : (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        LogEvents.logMode(AnalyticsEvents3.myWorldBanner())
    }
}
