/*
 * Relays notification-count results into the view model's authTokenEmitter, wrapping a failure
 * message in DataState.Error and the response in DataState.Success. Each emit runs in its own
 * viewModelScope coroutine because emit suspends and these callbacks are plain functions.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.notificationscount.NotificationsCountResponse
import com.galbenia.jazzworld.data.network.genericapis.notification.NotificationCountListener
import kotlinx.coroutines.launch

class NotificationCountCallback (private val viewModel: DashboardViewModel): NotificationCountListener {
    override fun onFailure(error: String) {
        viewModel.viewModelScope.launch {
            viewModel.authTokenEmitter.emit(DataState.Error(error))

        }
    }

    override fun onSuccess(data: NotificationsCountResponse) {
        viewModel.viewModelScope.launch {
            viewModel.authTokenEmitter.emit(DataState.Success(data))

        }
    }

}
