/*
 * Bundles sixteen optional text fields of a request into one immutable value with generated
 * equality and copy.
 */
package com.galbenia.jazzworld.appmodels.gamepix.request.gamesubunsubscription

/**
 * Every property is a nullable val defaulting to null, so callers name only the fields they set
 * and change others through copy.
 */
data class GameSubUnSubScriptionRequest(
    val action: String? = null,
    val fcm_id: String? = null,
    val network: String? = null,
    val offerName: String? = null,
    val postpaidCode1: String? = null,
    val postpaidCode2: String? = null,
    val postpaidCode3: String? = null,
    val productType: String? = null,
    val serviceCode: String? = null,
    val serviceGroup: String? = null,
    val sessionID: String? = null,
    val type: String? = null,
    val ucType: String? = null,
    val waridCode1: String? = null,
    val waridCode2: String? = null,
    val waridCode3: String? = null
)
