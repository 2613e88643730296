/*
 * Holds the reply to an offer subscription call as seven nullable text fields, each defaulting to
 * null.
 */
package com.galbenia.jazzworld.network.genericapis.recommendedoffersmodel

data class RecommendedOffersSubscriptionResponse(val msg: String? = null, val resultCode: String? = null, val execTime: String? = null, val responseCode: String? = null, val responseDesc: String? = null, val responseConfig: String? = null, val dataString: String? = null)
