/*
 * Matches the notification-count envelope field for field, but its data holds this package's Data
 * with package information. The fully qualified type pins data to that Data class, and data is the
 * only var, so callers may reassign it.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.models.response.packageinforesponse

data class PackageInfoResponse(
    val msg: String? = null,
    var data: com.galbenia.jazzworld.data.appmodels.dashboard.models.response.packageinforesponse.Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
