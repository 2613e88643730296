/*
 * When invoked, wraps the stored text in DataState.Error and emits it on the view model's
 * price-check flow.
 */
package app.britelio

import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope

/**
 * Emit a text via priceCheckState.
 */
internal class EmitLoadingLambda(
    private val viewModel: ByobViewModel,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._priceCheckStateFlow.emit(DataState.Error(text))
    }
}
