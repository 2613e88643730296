/*
 * Models a notifications-count reply: status and timing strings around an ItemCount payload, every
 * field nullable and null by default.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response.notificationscount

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
