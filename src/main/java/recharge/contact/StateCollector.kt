/*
 * Collects the view model's network status flow until the flow ends or the caller is cancelled.
 * Each state becomes a loading-flag change, a success callback or a red snackbar.
 */
package recharge.contact

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.DataState
import app.recharge.RechargeViewModel
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Follows the view model's request state: toggles loading, reports success or shows the error
internal class StateCollector(
    private val viewModel: RechargeViewModel,
    private val loadingState: MutableState<Boolean>,
    private val onSuccess: (String) -> Unit,
    private val stateText: State<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer state arrives. The handlers
        // here do not suspend, so each one runs to completion.
        viewModel.networkStatusFlow.collectLatest { value ->
            when (value) {
                is DataState.Loading -> loadingState.value = true
                is DataState.Success -> {
                    loadingState.value = false
                    // The text is read when Success arrives, so the callback gets the latest
                    // stateText value.
                    onSuccess(stateText.value)
                }
                is DataState.Error -> {
                    loadingState.value = false
                    setSnackStateWithDefaults(errorMessage = value.errorMessage, backgroundColor = Color.Red)
                }
                else -> Unit
            }
        }
    }
}
