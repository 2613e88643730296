/*
 * Holds the data for one request as a Kotlin data class, with every field nullable and defaulting
 * to null, so a caller passes only the fields it sets by name.
 */
package com.galbenia.jazzworld.appmodels.golootlo.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Only the last four properties are var, so requestHeaders, requestConfig, timeStamp and
 * requestString can be assigned after construction. The others stay fixed unless copy() is used.
 */
data class GoLootLoSubUnSubRequest(
    val action: String? = null,
    val fcm_id: String? = null,
    val network: String? = null,
    val offerName: String? = null,
    val postpaidCode1: String? = null,
    val postpaidCode2: String? = null,
    val postpaidCode3: String? = null,
    val productType: String? = null,
    val productName: String? = null,
    val serviceCode: String? = null,
    val serviceGroup: String? = null,
    val sessionID: String? = null,
    val type: String? = null,
    val ucType: String? = null,
    val waridCode1: String? = null,
    val waridCode2: String? = null,
    val waridCode3: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
