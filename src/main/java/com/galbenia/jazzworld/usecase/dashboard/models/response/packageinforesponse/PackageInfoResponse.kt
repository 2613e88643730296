/*
 * Models a package-info reply with the same status fields as the notifications-count reply, around
 * a Data payload; all default to null.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response.packageinforesponse

data class PackageInfoResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
