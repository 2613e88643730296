/*
 * Emits an Error with an empty message into the view model's alertsState; the coroutine scope it
 * receives is not used.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

class ClearStateCoroutine(private val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.alertsState.emit(DataState.Error(errorMessage = ""))
    }
}
