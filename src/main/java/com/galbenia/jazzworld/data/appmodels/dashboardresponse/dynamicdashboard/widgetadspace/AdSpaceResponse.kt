/*
 * Models an ad space widget response; every field is nullable and null by default.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

data class AdSpaceResponse(
    val msg: String? = null,
    var data: AdSpaceResponseList? = null,
    var apiCacheLocalTime: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
