package app.balance.viewmodel

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

// Publishes an error state with the given message on the balance event flow.
class EmitStringEvent(
    private val viewModel: PelviNoViewModel,
    private val errorMessage: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the event is delivered to collectors of the balance event flow.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._balanceEventFlow.emit(DataState.Error(errorMessage))
    }
}
