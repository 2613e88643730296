/*
 * Tracks a DataState stream as a loading flag: Loading sets the shared MutableState to true,
 * Success and Error set it to false, and Error also hands a non-empty message with
 * errorSnackbarColor to setSnackStateWithDefaults.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.ui.theme.errorSnackbarColor
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults

class ApiStateCollector (
    private val state: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(value: DataState) {
        when (value) {
            is DataState.Loading -> state.value = true
            is DataState.Success -> {
                state.value = false
            }
            is DataState.Error -> {
                state.value = false
                // An empty message leaves the flag cleared and nothing else.
                if (AppUtils.isNotEmptyString(value.errorMessage)) {
                    setSnackStateWithDefaults(errorMessage = value.errorMessage, backgroundColor = errorSnackbarColor)
                }
            }
            else -> {}
        }
    }
}
