/*
 * Holds the fields of a complaint history reply, each nullable and null by default, with data
 * carrying both complaint lists.
 */
package com.galbenia.jazzworld.data.appmodels.support.view_complaints.response

data class ComplaintHistoryResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
