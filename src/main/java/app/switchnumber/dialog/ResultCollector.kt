/*
 * Translates UiState events into screen state: Initial starts loading, InProgress ends loading and
 * shows the dialog, and Error ends loading and shows its message in a red snackbar. Any other
 * state changes nothing.
 */
package app.switchnumber.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.dailyreward.events.UiState
import app.widgets.setSnackStateWithDefaults

internal class ResultCollector(
    private val isLoading: MutableState<Boolean>,
    private val isDialogVisible: MutableState<Boolean>
) : suspend (UiState) -> Unit {
    override suspend fun invoke(p1: UiState) {
        if (p1 is UiState.Initial) {
            isLoading.value = true
        } else if (p1 is UiState.InProgress) {
            isLoading.value = false
            isDialogVisible.value = true
        } else if (p1 is UiState.Error) {
            isLoading.value = false
            setSnackStateWithDefaults(message = p1.errorMessage, backgroundColor = Color.Red)
        }
    }
}
