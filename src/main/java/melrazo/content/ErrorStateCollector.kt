/*
 * Collects a DataState stream, keeps a loading flag in step with each state and, on an error, also
 * shows a snackbar with the error message.
 */
package melrazo.content

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

internal class ErrorStateCollector(
    private val isLoading: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(item: DataState) {
        // Only Loading sets the flag to true. Success, Idle and Error all clear it.
        when (item) {
            is DataState.Loading -> isLoading.value = true
            is DataState.Success -> isLoading.value = false
            DataState.Idle -> isLoading.value = false
            is DataState.Error -> {
                // The flag is cleared before the snackbar call.
                isLoading.value = false
                setSnackStateWithDefaults(errorMessage = item.errorMessage)
            }
        }
    }
}
