/*
 * When invoked, wraps the stored text in DataState.Error and emits it on the view model's
 * delete-state flow.
 */
package app.britelio

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

/**
 * Emit a text message via deleteState.
 */
internal class EmitTextLambda(
    private val viewModel: ByobViewModel,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._deleteStateFlow.emit(DataState.Error(text))
    }
}
