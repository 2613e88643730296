/*
 * Holds one unread-notification total as nullable text, null by default.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response.notificationscount

data class DataItem(
    val totalUnreadNotification: String? = null
)
