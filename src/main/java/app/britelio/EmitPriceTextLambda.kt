package app.britelio

import app.dailyreward.events.DataState
import app.util.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Emit a price text via priceCheckState.
 */
internal class EmitPriceTextLambda(
    private val text: String?,
    private val type: String?,
    private val viewModel: ByobViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // For the price-check action the selection resets to the main validity index and ":::price0" is
        // appended; a null text stays null.
        val message = if (ByobViewModel.priceCheckAction == type) {
            viewModel.updateIncentiveSelection((viewModel.myobBundleStateFlow.value as MyobBundleUiData).mainValidityIndex)
            text?.plus(":::price0")
        } else {
            text
        }
        // A null message is never emitted; an exception from emit is logged, a cancellation passed on.
        try {
            if (message != null) {
                viewModel._priceCheckStateFlow.emit(DataState.Error(message))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AppLogger.error("EmitPriceTextLambda", "Failed to emit error event", e)
        }
    }
}
