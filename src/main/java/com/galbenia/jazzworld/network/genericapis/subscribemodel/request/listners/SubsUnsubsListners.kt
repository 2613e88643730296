package com.galbenia.jazzworld.network.genericapis.subscribemodel.request.listners

import android.app.Activity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/** A screen's subscribe dialog for an offer, opened by code outside the screen. */
interface SubsUnsubsListners {
    fun subUnsubsListners(activity: Activity, offerDetailObeject: OfferObject)
}
