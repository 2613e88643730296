/*
 * Emits a Success with empty data into the view model's alertsState, the counterpart of the Error
 * states set elsewhere; the scope is unused.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

class ResetStateCoroutine(private val viewModel: DashboardViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.alertsState.emit(DataState.Success(data = ""))
    }
}
