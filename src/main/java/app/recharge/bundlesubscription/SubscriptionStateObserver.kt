/*
 * Collects the recharge view model's network status flow and turns each state into UI effects.
 * Loading sets the shared isLoading flag, Success clears it and passes the current number to
 * onSuccess, and Error clears it and shows a red snackbar with the error message. The class
 * implements suspend (CoroutineScope) -> Unit, so it can be passed wherever such a block is
 * expected. It stays suspended for as long as the flow keeps emitting.
 */
package app.recharge.bundlesubscription

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.DataState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.recharge.RechargeViewModel
import app.widgets.setSnackStateWithDefaults

class SubscriptionStateObserver(
    private val viewModel: RechargeViewModel,
    private val isLoading: MutableState<Boolean>,
    private val onSuccess: (String) -> Unit,
    private val numberState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler that is still running when a newer state arrives, so
        // only the latest state's handling is sure to complete.
        viewModel.networkStatusFlow.collectLatest { data ->
            when (data) {
                is DataState.Loading -> {
                    isLoading.value = true
                }
                is DataState.Success -> {
                    isLoading.value = false
                    // The number is read when Success arrives, so onSuccess gets whatever
                    // numberState holds at that moment.
                    onSuccess(numberState.value)
                }
                is DataState.Error -> {
                    isLoading.value = false
                    setSnackStateWithDefaults(
                        message = data.errorMessage,
                        backgroundColor = Color.Red
                    )
                }
                else -> {
                    // no action
                }
            }
        }
    }
}
