/*
 * Waits 300 ms, then shows a snackbar in the error colour carrying the held state's error message.
 */
package otpverification.compose

import app.dailyreward.events.VerifyOtpState
import app.ui.theme.snackbarErrorColor
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedSnackbarShower(
    private val state: VerifyOtpState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(300)
        // The state must be an Error; any other state makes this cast throw.
        setSnackStateWithDefaults(
            message = (state as VerifyOtpState.Error).errorMessage,
            backgroundColor = snackbarErrorColor
        )
    }
}
