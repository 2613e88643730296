/*
 * Wraps a nullable notification count kept as a string, null when absent.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response.notificationscount

data class ItemCount(
    val notificationCount: String? = null
)
