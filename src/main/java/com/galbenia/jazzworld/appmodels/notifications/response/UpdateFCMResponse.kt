/*
 * Carries an FCM update reply with the same nullable, null-defaulting status strings as
 * NotificationsHistoryResponse, but without its data payload.
 */
package com.galbenia.jazzworld.appmodels.notifications.response

data class UpdateFCMResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
