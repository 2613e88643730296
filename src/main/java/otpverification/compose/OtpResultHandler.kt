/*
 * Maps one OTP verification state onto the screen. Loading sets the loading flag. Success clears
 * it, calls onSuccess and then clears the view model's OTP result. Error clears it, marks the
 * screen state as errored and starts the delayed error snackbar. Null or any other state changes
 * nothing.
 */
package otpverification.compose

import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyOtpState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OtpResultHandler(
    private val state: VerifyOtpState?,
    private val isLoading: MutableState<Boolean>,
    private val onSuccess: () -> Unit,
    private val model: OtpVerificationViewModel,
    private val otpState: OtpVerificationState,
    private val coroutineScope: CoroutineScope
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (state) {
            is VerifyOtpState.Loading -> isLoading.value = true
            is VerifyOtpState.Success -> {
                isLoading.value = false
                onSuccess()
                model.resetOtpResult()
            }
            is VerifyOtpState.Error -> {
                isLoading.value = false
                model.updateState(otpState.copy(isError = true))
                // The snackbar is launched in the held coroutineScope rather than the passed one,
                // so its 300 ms delay does not hold up this call.
                coroutineScope.launch {
                    DelayedSnackbarShower(state).invoke(this)
                }
            }
            else -> {}
        }
    }
}
