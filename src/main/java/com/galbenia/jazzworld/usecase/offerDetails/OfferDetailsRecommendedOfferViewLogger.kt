/*
 * Wraps one offer view analytics call in a function object that takes an Anko async context, so it
 * can be handed over as an async task body.
 */
package com.galbenia.jazzworld.usecase.offerDetails

import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class OfferDetailsRecommendedOfferViewLogger(private val activity: OfferDetailsActivity,
                           private val offer: OfferObject) : (org.jetbrains.anko.AnkoAsyncContext<OfferDetailsActivity>) -> Unit {
    override fun invoke(p1: org.jetbrains.anko.AnkoAsyncContext<OfferDetailsActivity>) {
        // The context argument is ignored; passing true as the third argument is the only
        // difference from OfferDetailsOfferViewLogger.
        TecAnalytics.instance.
                trackOfferView(activity.sourceForLoggingEvent, offer, true)    }
}
