/*
 * Carries an optional PelviNoModel payload plus string status fields, all null by default; only
 * data is var, so only it can change after construction.
 */
package com.galbenia.jazzworld.appmodels.pelvino

data class  PelviNoResponse(
    val msg: String? = null,
    var data: PelviNoModel? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
