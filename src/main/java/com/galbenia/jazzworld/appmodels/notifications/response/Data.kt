/*
 * Wraps the notifications history list, which defaults to null rather than an empty list.
 */
package com.galbenia.jazzworld.appmodels.notifications.response

data class Data(
    val notificationsHistoryList: List<NotificationsHistoryListItem>? = null
)
