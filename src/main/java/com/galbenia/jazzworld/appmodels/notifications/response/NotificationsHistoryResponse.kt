/*
 * Wraps a notifications history reply in status and timing strings plus a Data payload, with every
 * field nullable and null by default.
 */
package com.galbenia.jazzworld.appmodels.notifications.response

data class NotificationsHistoryResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
