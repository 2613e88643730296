/*
 * Carries response codes, messages and timing with an optional WidgetsMainResponse payload; only
 * data, responseCode and responseDesc are reassignable.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

data class MyWorldDataResponse(
    val resultCode: String? = null,
    val msg: String? = null,
    val execTime: String? = null,
    var data: WidgetsMainResponse? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
