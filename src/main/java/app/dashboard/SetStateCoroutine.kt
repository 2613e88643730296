/*
 * Emits an Error carrying the constructor's message into the view model's alertsState, unlike the
 * empty-message variant; the scope is unused.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

class SetStateCoroutine(
    private val viewModel: DashboardViewModel,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.alertsState.emit(DataState.Error(errorMessage = message))
    }
}
