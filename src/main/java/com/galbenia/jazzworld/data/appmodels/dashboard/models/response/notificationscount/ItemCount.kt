/*
 * Holds a notification count as a nullable string, null when not supplied.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount

data class ItemCount(
    val notificationCount: String? = null
)
