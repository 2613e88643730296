/*
 * Holds one notification history entry as sixteen nullable strings, all defaulting to null, so any
 * field may be absent.
 */
package com.galbenia.jazzworld.appmodels.notifications.response

/**
 * Only description, status, weblink and offer_details are var, so only they can be reassigned
 * after construction.
 */
data class NotificationsHistoryListItem(
    var description: String? = null,
    val fcm_ids: String? = null,
    val id: String? = null,
    val identifier: String? = null,
    val image: String? = null,
    val msisdns: String? = null,
    val notifications_file_id: String? = null,
    val offer_id: String? = null,
    val recommended_offer_id: String? = null,
    val send_time: String? = null,
    var status: String? = null,
    val text: String? = null,
    val title: String? = null,
    val type: String? = null,
    var weblink: String? = null,
    var offer_details: String? = null

)
