/*
 * Forwards notification-count results to notificationCountFlow as ByobUiEvent.Error or Success.
 * Each emit runs in its own viewModelScope coroutine because emit suspends, so the callbacks
 * return at once and emission stops if that scope is cancelled.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import events.ByobUiEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountListener
import kotlinx.coroutines.launch

class NotificationCountObserver(
        private val model: DashboardViewModel
) : NotificationCountListener
{
        override fun onFailure(error: String) {
                model.viewModelScope.launch{
                        model.notificationCountFlow.emit(ByobUiEvent.Error(error))
                }
        }

        override fun onSuccess(data: NotificationsCountResponse) {
                model.viewModelScope.launch{
                        model.notificationCountFlow.emit(ByobUiEvent.Success(data))
                }
        }
}
