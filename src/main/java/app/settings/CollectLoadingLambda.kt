/*
 * Turns a stream of RequestState values into UI state: Loading raises the loading flag, Success
 * clears it and passes getResultValue(resultState) to onSuccess, and Error clears it and shows a
 * snackbar with the error message.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.constants.AppConstants
import app.dailyreward.events.result.RequestState
import app.widgets.setSnackStateWithDefaults

internal class CollectLoadingLambda(
    private val loadingState: MutableState<Boolean>,
    private val onSuccess: (Any?) -> Unit,
    private val resultState: State<Any?>
) : suspend (RequestState) -> Unit {
    override suspend fun invoke(value: RequestState) {
        when (value) {
            is RequestState.Loading -> loadingState.value = true

            is RequestState.Success -> {
                loadingState.value = false
                // The result is read from resultState when Success arrives, not taken from the
                // Success value itself.
                onSuccess(getResultValue(resultState))
            }

            is RequestState.Error -> {
                loadingState.value = false
                setSnackStateWithDefaults(
                    message = value.errorMessage,
                    duration = AppConstants.snackDuration()
                )
            }

            else -> Unit
        }
    }
}
