/*
 * Reports a failed number switch by emitting the message as DataState.Error on balanceState;
 * invoke must run inside a coroutine because emit suspends.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.dailyreward.events.DataState

class SwitchNumberFailureLambda(
    private val viewModel: DashboardViewModel,
    private val errorMessage: String
) {
    suspend fun invoke() {
        viewModel.balanceState.emit(DataState.Error(errorMessage))
    }
}
