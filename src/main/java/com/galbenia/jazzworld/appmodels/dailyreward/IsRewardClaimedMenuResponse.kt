/*
 * Holds response fields, all nullable and defaulting to null; only data can be reassigned after
 * construction.
 */
package com.galbenia.jazzworld.appmodels.dailyreward

data class IsRewardClaimedMenuResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
