/*
 * Holds an optional list of saved offers, null by default.
 */
package com.galbenia.jazzworld.appmodels.byob

data class ByobSavedOffersModel(
        var savedOffer: List<com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject>? = null
)
