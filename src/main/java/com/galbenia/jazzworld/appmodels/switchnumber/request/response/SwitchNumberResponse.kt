/*
 * Models a switch-number response. Only data is a var, so the nested payload can be replaced after
 * construction while the other fields stay fixed.
 */
package com.galbenia.jazzworld.appmodels.switchnumber.request.response

data class SwitchNumberResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    var data: SwitchNumberData? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
