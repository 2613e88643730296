/*
 * Passes the notification count from a successful API state to a callback, and ignores every other
 * state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse
import apistate.ApiState

class DashboardNotificationCountStateObserver(
    private val onNotificationCountChange: (String) -> Unit,
) : suspend (ApiState) -> Unit {

    override suspend fun invoke(event: ApiState) {
        when (event) {
            is ApiState.Success -> {
                // The success data must be a NotificationsCountResponse, or this cast throws.
                val it = event.data as NotificationsCountResponse
                // A missing data object or count becomes an empty string, so the callback still
                // runs on every success.
                val notificationCountResponse = it.data?.notificationCount ?: ""
                onNotificationCountChange(notificationCountResponse)
            }

            else -> {}
        }
    }
}
