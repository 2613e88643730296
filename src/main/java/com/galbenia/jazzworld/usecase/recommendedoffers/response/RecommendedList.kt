/*
 * Holds a nullable list of OfferObject recommendations, null when absent.
 */
package com.galbenia.jazzworld.usecase.recommendedoffers.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

data class RecommendedList (
    val recomendedOffers:List<OfferObject>? = null
)
