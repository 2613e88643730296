/*
 * When invoked, wraps the stored text in DataState.Error and emits it on the view model's
 * saved-offers flow, leaving the list untouched.
 */
package app.britelio

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

/**
 * Emit a status text via savedOffersState.
 */
internal class EmitStatusTextLambda(
    private val viewModel: ByobViewModel,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._savedOffersStateFlow.emit(DataState.Error(text))
    }
}
