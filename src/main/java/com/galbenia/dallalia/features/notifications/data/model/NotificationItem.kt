/*
 * Holds one notification from the notifications endpoint: its read state, an optional link to a
 * resource, and the notifier's display details, any of which may be absent.
 */
package com.galbenia.dallalia.features.notifications.data.model

data class NotificationItem(
    val id: Int,
    val userId: Int,
    val notifierId: Int,
    val type: String,
    val resourceType: String? = null,
    val resourceId: Int? = null,
    val isRead: Boolean = false,
    val createdAt: String? = null,
    val updatedAt: String? = null,

    val data: NotificationData? = null,
    val notifierName: String? = null,
    val notifierProfilePic: String? = null,

    val dataVersion: String? = null
)
