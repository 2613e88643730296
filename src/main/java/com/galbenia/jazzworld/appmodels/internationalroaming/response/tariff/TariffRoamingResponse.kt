/*
 * Holds a tariff roaming reply: a nullable TariffData payload, result code, message and timing,
 * plus optional response fields that default to null.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class TariffRoamingResponse(
    var data: TariffData?,
    val execTime: String?,
    val msg: String?,
    val resultCode: String?,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
