package com.galbenia.jazzworld.usecase.offers.modeloffers.response

/**
 * Offer response; resultCode, msg, execTime and data are non-null, so each must be present.
 */
data class DataMainOffer (
        var resultCode : String,
        var msg : String,
        var execTime : String,
        var data : OfferData,
        val responseDesc : String? = null,
        val responseCode : String? = null,
        val responseConfig : String? = null,
        val dataString : String? = null
)
