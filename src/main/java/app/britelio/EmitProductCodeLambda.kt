package app.britelio

import android.content.Context
import app.dailyreward.events.DataState
import app.util.AppLogger
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Emit a product code via priceCheckState with optional snack fallback.
 */
internal class EmitProductCodeLambda(
    private val toolType: String?,
    private val type: String?,
    private val viewModel: ByobViewModel,
    private val context: Context?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var message: String? = toolType
        // The cast throws if myobBundleStateFlow does not hold MyobBundleUiData. Only in the
        // other branch does the offer-not-found message also show the snack.
        if (ByobViewModel.priceCheckAction == type) {
            viewModel.updateIncentiveSelection((viewModel.myobBundleStateFlow.value as MyobBundleUiData).mainValidityIndex)
            message = "$message:::price0"
        } else if (toolType == ByobViewModel.offerNotFoundAction) {
            setSnackStateWithDefaults(message = "Invalid Product Code. Please try again.")
        }
        try {
            // Emits only with a non-null context and toolType, which also makes message!! non-null
            // here; exceptions are logged and a cancellation is passed on.
            if (context != null && toolType != null) {
                viewModel._priceCheckStateFlow.emit(DataState.Error(message!!))
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            AppLogger.error("EmitProductCodeLambda", "Failed to emit error event", e)
        }
    }
}
