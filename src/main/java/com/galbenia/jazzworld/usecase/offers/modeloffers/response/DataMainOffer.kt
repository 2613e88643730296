package com.galbenia.jazzworld.usecase.offers.modeloffers.response

/**
 * Offer response; resultCode, msg and execTime are non-null, so each must be present; data is cleared
 * (null) when the answer is rejected.
 */
data class DataMainOffer (
        var resultCode : String,
        var msg : String,
        var execTime : String,
        var data : OfferData?,
        val responseDesc : String? = null,
        val responseCode : String? = null,
        val responseConfig : String? = null,
        val dataString : String? = null
)
