/*
 * Holds a tax-year reply as nullable status strings plus a Data payload; every field defaults to
 * null, and only data can be reassigned after construction.
 */
package com.galbenia.jazzworld.data.appmodels.taxcertificate.taxyear

data class TaxYearResponse
    (
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
