/*
 * Holds What's New offers and favourite offer strings, both defaulting to null.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class Data(
		val whatsNew: List<OfferObject?>? = null,
		val favouriteOffers: List<String?>? = null
)
