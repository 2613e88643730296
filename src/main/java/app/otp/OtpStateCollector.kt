/*
 * Maps each DataState to a loading flag: true on Loading and false on Success or Error. Error also
 * shows its message in a snackbar, and Idle leaves the flag as it was.
 */
package app.otp

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.widgets.setSnackStateWithDefaults

class OtpStateCollector(
    private val state: MutableState<Boolean>,
) : suspend (DataState) -> Unit {
    override suspend fun invoke(item: DataState) {
        when (item) {
            is DataState.Loading -> {
                state.value = true
            }

            is DataState.Success -> {
                state.value = false
            }

            is DataState.Error -> {
                state.value = false
                setSnackStateWithDefaults(
                    message = item.errorMessage
                )
            }

            is DataState.Idle -> {}
        }
    }
}
