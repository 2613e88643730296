/*
 * Mirrors a result stream onto one loading flag: Loading sets it, Success and Error clear it, and
 * Error also shows its message in a red snackbar.
 */
package app.balance.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

internal class ResultStateCollector(
    private val loadingState: MutableState<Boolean>
) {
    suspend operator fun invoke(result: DataState<*>) {
        // Any other DataState subtype leaves the flag unchanged.
        when (result) {
            is DataState.Loading -> loadingState.value = true
            is DataState.Success -> loadingState.value = false
            is DataState.Error -> {
                loadingState.value = false
                setSnackStateWithDefaults(message = result.errorMessage, color = Color.Red)
            }
            else -> {}
        }
    }
}
