/*
 * Carries the fields of an offer subscription request, with its header data held in a
 * RequestHeadersMSA object.
 */
package com.galbenia.jazzworld.network.genericapis.recommendedoffersmodel

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every parameter defaults to null; the first ten are val and fixed at construction, while the
 * last six are var and can be set afterwards.
 */
data class RecommnedOfferSubscriptionRequest(
    val balance: String? = null,
    val offerCode: String? = null,
    val fcmId: String? = null,
    val type: String? = null,
    val treatmentCode: String? = null,
    val network: String? = null,
    val fromDashboard: String? = null,
    val offerName: String? = null,
    val ucType: String? = null,
    val sessionID: String? = null,
    var interactionPointChannel: String? = null,
    var interactionPointName: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
