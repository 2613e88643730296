/*
 * Applies API states from the notification list request to three shared Compose states: the
 * loading flag, the list, and a flag recording that a successful response arrived. Failure shows
 * its message in a snackbar and clears loading. Other states change nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.appmodels.notifications.response.NotificationsHistoryListItem
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import apistate.ApiState

internal class NotificationHistoryListStateObserver(
    private val isLoading: MutableState<Boolean>,
    private val notificationList: MutableState<List<NotificationsHistoryListItem>>,
    private val isNotificationResponse: MutableState<Boolean>
) : suspend (ApiState) -> Unit {

    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                // Success data is cast to the item list and replaces the previous list wholesale.
                // A failure leaves the old list and isNotificationResponse as they were.
                notificationList.value = state.data as List<NotificationsHistoryListItem>
                isLoading.value = false
                isNotificationResponse.value = true
            }

            is ApiState.Failure -> {
                showSnackBar(
                    message = state.message
                )
                isLoading.value = false
            }

            else -> Unit
        }
    }
}
