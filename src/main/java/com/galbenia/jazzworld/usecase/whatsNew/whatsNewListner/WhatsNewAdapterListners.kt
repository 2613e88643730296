/*
 * Callbacks a what's-new list raises for subscribe, details and favourite toggling, each given the
 * OfferObject that was acted on.
 */
package com.galbenia.jazzworld.usecase.whatsNew.whatsNewListner

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

interface WhatsNewAdapterListners {
    fun onSubscribeClick(`object`: OfferObject)
    fun onDetailsClick(`object`: OfferObject)
    fun onUnFavouriteClick(`object`: OfferObject)
    fun onFavouriteClick(`object`: OfferObject)
}
