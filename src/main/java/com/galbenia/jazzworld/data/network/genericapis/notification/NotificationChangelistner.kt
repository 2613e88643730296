/*
 * Callback through which the status-change data source delivers a parsed response or a failure
 * message.
 */
package com.galbenia.jazzworld.data.network.genericapis.notification

import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsChangeStatusResponse

interface NotificationChangelistner {
    fun onSuccess(data: NotificationsChangeStatusResponse)
    fun onFailure(error: String)
}
