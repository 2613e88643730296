/*
 * Wraps an ItemCount in a response envelope whose status, message, timing and config fields are
 * all nullable strings defaulting to null; only data is a var, so it can be replaced after
 * construction.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount

data class NotificationsCountResponse(
    val msg: String? = null,
    var data: ItemCount? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
