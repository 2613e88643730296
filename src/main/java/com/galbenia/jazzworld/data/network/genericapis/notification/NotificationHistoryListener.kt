/*
 * Callback contract for delivering a loaded notification history list or an error message string.
 */
package com.galbenia.jazzworld.data.network.genericapis.notification

import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem

interface NotificationHistoryListener {
    fun onSuccess(notifications: List<NotificationsHistoryListItem>)
    fun onFailure(error: String)
}
