/*
 * Singleton function object that, when invoked with an Anko async context, records the offer
 * details screen through the shared analytics instance and ignores the context.
 */
package com.galbenia.jazzworld.usecase.offerDetails

import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.TecAnalytics

internal object OfferDetailsScreenTrackTask : (org.jetbrains.anko.AnkoAsyncContext<OfferDetailsActivity>) -> Unit {
    override fun invoke(p1: org.jetbrains.anko.AnkoAsyncContext<OfferDetailsActivity>) {
        TecAnalytics.instance.
                trackScreen(AnalyticsEvents2.AnalyticsEvents.offerDetailsScreen())
    }
}
