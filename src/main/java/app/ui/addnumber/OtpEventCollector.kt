/*
 * Turns each VerifyNumberState event into screen effects, as a suspending function of the event.
 * Loading sets the shared isLoading flag, and Success and Error clear it. Success packages the
 * add-number OTP details into an OtpUiData, hands it to onUiData, then blanks the view model's
 * number. Error shows a snackbar with the event's message. Idle changes nothing, so the loading
 * flag keeps its last value.
 */
package app.ui.addnumber

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.dailyreward.events.VerifyNumberState
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

class OtpEventCollector(
    private val isLoading: MutableState<Boolean>,
    private val context: Context,
    private val onUiData: (OtpUiData) -> Unit,
    private val viewModel: WelcomeViewModel,
    private val otpState: State<*>
) : suspend (VerifyNumberState) -> Unit {

    override suspend fun invoke(event: VerifyNumberState) {
        when (event) {

            is VerifyNumberState.Loading -> {
                isLoading.value = true
            }

            is VerifyNumberState.Success -> {
                isLoading.value = false

                // The otp field of OtpUiData receives whatever getPhoneNumber returns for
                // otpState, not an OTP code.
                val phone = getPhoneNumber(otpState)

                val uiData = OtpUiData(
                    otp = phone,
                    otpAction = GenerateOTPApi.REQUEST_OTP_ADD_NUMBER,
                    isSuccess = true,
                    verificationCode = context.getString(R.string.verification_code),
                    isForAddNumber = true,
                    response = event.response
                )

                // The data is handed off before the number is reset below; the reset also reruns
                // onNumberChanged's validation on empty text.
                onUiData(uiData)

                // Reset number field
                viewModel.onNumberChanged("")
            }

            is VerifyNumberState.Error -> {
                setSnackStateWithDefaults(
                    message = event.errorMessage,
                    titleColor = ColorPalette.snackBarColor()
                )
                isLoading.value = false
            }

            is VerifyNumberState.Idle -> {

            }
        }
    }
}
