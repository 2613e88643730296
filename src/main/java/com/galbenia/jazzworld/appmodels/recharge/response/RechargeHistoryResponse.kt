/*
 * Every field is nullable and defaults to null; the first five are var, but responseConfig and
 * dataString are val and fixed once constructed.
 */
package com.galbenia.jazzworld.appmodels.recharge.response

data class RechargeHistoryResponse(
    /** Model for Recharge history response API call*/

    var resultCode: String? = null,
    var msg: String? = null,
    var execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
