/*
 * Routes each DataState emission to UI effects: Loading sets the loading flag, Success and Error
 * go to the callbacks, and other states are ignored.
 */
package recharge.contact

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState

internal class ActionResultCollector(
    private val loadingState: MutableState<Boolean>,
    private val onSuccess: () -> Unit,
    private val onError: (String?) -> Unit
) : suspend (DataState) -> Unit {
    override suspend fun invoke(value: DataState) {
        // Nothing here clears loadingState; the callbacks must do that.
        when (value) {
            is DataState.Loading -> loadingState.value = true
            is DataState.Success -> onSuccess()
            is DataState.Error -> onError(value.errorMessage)
            else -> Unit
        }
    }
}
