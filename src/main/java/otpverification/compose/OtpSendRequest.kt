/*
 * When the screen state has auto-send set, submits its OTP pin to the view model for verification
 * as a JazzCash OTP request. Otherwise it does nothing.
 */
package otpverification.compose

import android.content.Context
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationState
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationViewModel
import kotlinx.coroutines.CoroutineScope
import omno.popup.model.OmnoPopUpOpenCloseAndDataModel

class OtpSendRequest(
    private val otpState: OtpVerificationState,
    private val model: OtpVerificationViewModel,
    private val context: Context,
    private val popupData: OmnoPopUpOpenCloseAndDataModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (otpState.isOtpAutoSend) {
            val pin = otpState.otpPin
            val jCashNumber = popupData.jCashNumber
            // A null jCashNumber becomes an empty string. The user model and the other string
            // arguments are all empty strings, and the flag is passed as true.
            model.verifyOtp(
                context, pin, jCashNumber
                    ?: "", GenerateOTPApi.REQUEST_OTP_JAZZ_CASH, UserDataModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "", "", "", true, ""
            )
        }
    }
}
