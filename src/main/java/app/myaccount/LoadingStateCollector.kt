/*
 * Suspending callback that mirrors verification-state updates into a Boolean loading flag, true
 * while Loading and false after Success or Error.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyNumberState
import app.ui.theme.errorColor
import app.widgets.setSnackStateWithDefaults

class LoadingStateCollector(private var state: MutableState<Boolean>) :
    suspend (VerifyNumberState) -> Unit {
    override suspend fun invoke(value: VerifyNumberState) {
        // Idle leaves the flag unchanged.
        when (value) {
            is VerifyNumberState.Idle -> {}
            is VerifyNumberState.Loading -> {
                state.value = true
            }

            is VerifyNumberState.Success -> {
                state.value = false
            }

            is VerifyNumberState.Error -> {
                // Errors also show a snackbar in the error color before the flag is cleared.
                setSnackStateWithDefaults(
                    message = value.errorMessage,
                    bgColor = errorColor,
                )
                state.value = false
            }
        }
    }
}
