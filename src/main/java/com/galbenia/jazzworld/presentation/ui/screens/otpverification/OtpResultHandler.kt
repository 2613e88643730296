/*
 * Reacts to one OTP verification result through a shared loading flag. On success it clears the
 * flag, builds a success dialog payload from the screen state and passes it to onResult. On error
 * it reports the message, marks the state as errored, and shows an error snackbar after a short
 * pause. Both the success and error branches end by asking the view model to reset the result.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dailyreward.events.VerifyOtpState
import app.success.model.SuccessUiData
import app.ui.theme.getErrorBackground
import app.widgets.setSnackStateWithDefaults

/**
 * Result handler for OTP verification.
 */
internal class OtpResultHandler(
    private val result: VerifyOtpState?,
    private val loading: MutableState<Boolean>,
    private val context: Context,
    private val otpUi: OtpUiData,
    private val state: OtpVerificationState,
    private val onResult: (SuccessUiData) -> Unit,
    private val model: OtpVerificationViewModel,
    private val onError: (String) -> Unit,
    private val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        when (result) {

            is VerifyOtpState.Loading -> {
                loading.value = true
            }

            is VerifyOtpState.Success -> {
                loading.value = false
                val success = SuccessUiData(
                    title = context.getString(R.string.add_number),
                    description = result.response?.responseDesc.orEmpty(),
                    buttonTitle = context.getString(R.string.ok),
                    isDialogAdded = true,
                    useCase = otpUi.useCase,
                    paramV0 = state.otpPin,
                    otp = state.otpForBuyBundle
                )
                onResult(success)
                // This runs after onResult, so the callback receives the success before the view
                // model's result is reset.
                model.resetOtpResult()
            }

            is VerifyOtpState.Error -> {
                onError(result.errorMessage)
                loading.value = false
                model.updateState(state.copy(isError = true))
                // The snackbar and the reset run in the scope given to the constructor, not the
                // one passed to invoke, about 300 ms after the error callback.
                scope.launch {
                    delay(300)
                    setSnackStateWithDefaults(
                        message = result.errorMessage,
                        backgroundColor = getErrorBackground()
                    )
                    model.resetOtpResult()
                }
            }

            // Idle and a null result leave the loading flag unchanged.
            VerifyOtpState.Idle, null -> Unit
        }
    }
}
