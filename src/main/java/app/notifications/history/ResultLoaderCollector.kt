/*
 * Tracks a request's progress in one Compose loading flag: Loading raises it, Success or Error
 * lowers it, and Error also shows its message in a snackbar.
 */
package app.notifications.history

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

/** Toggles the loading state for a request and shows its error message, if any. */
class ResultLoaderCollector(
    private val loadingState: MutableState<Boolean>
) : suspend (DataState) -> Unit {

    override suspend fun invoke(state: DataState) {
        when (state) {
            is DataState.Loading -> {
                loadingState.value = true
            }
            is DataState.Success -> {
                loadingState.value = false
            }
            is DataState.Error -> {
                // The message is shown before the flag is cleared; Idle changes nothing.
                setSnackStateWithDefaults(message = state.errorMessage)
                loadingState.value = false
            }
            is DataState.Idle -> {}
        }
    }
}
