/*
 * Models one subscribed-offers reply: a result code, message, execution time and nullable offer
 * data are required, while four optional response fields default to null when omitted.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers.model.response

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData

data class SubscribedOffersResponse(var resultCode : String,
                         var msg : String,
                         var execTime : String,
                         var data: OfferData?,
                                    val responseDesc: String? = null,
                                    val responseCode: String? = null,
                                    val responseConfig: String? = null,
                                    val dataString: String? = null)
