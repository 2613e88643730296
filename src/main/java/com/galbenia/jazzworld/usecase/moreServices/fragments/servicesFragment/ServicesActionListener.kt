package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/** The services list's row clicks: subscribe to the row's service. */
interface ServicesActionListener {
    fun onSubscribeClick(offerObject: OfferObject)
}
