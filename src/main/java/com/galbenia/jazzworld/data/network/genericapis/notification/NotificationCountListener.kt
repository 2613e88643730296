/*
 * Callback pair that delivers a parsed notification count response or a failure message string.
 */
package com.galbenia.jazzworld.data.network.genericapis.notification

import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse

interface NotificationCountListener{
    fun onSuccess(data: NotificationsCountResponse)
    fun onFailure(error: String)
}
