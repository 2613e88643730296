/*
 * Follows the tax certificate OTP request: Loading raises the flag, Error shows the message and
 * lowers it, and Success lowers it and, if the stored user has a msisdn, builds OtpUiData for the
 * tax certificate flow and passes it to collectJob on the view model.
 */
package app.dashboard2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyNumberState
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.ui.theme.errorSnackbarColor
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

class TaxCertificateOtpCollector(
    private val state: MutableState<Boolean>,
    private val context: Context,
    private val model: DashboardViewModel) : suspend (VerifyNumberState) -> Unit {
    override suspend fun invoke(value: VerifyNumberState) {
        when (value) {
            is VerifyNumberState.Loading -> state.value = true
            is VerifyNumberState.Success -> {
                state.value = false
                // Without a non-empty msisdn a success only clears the flag and no OTP screen data
                // is produced.
                if (AppUtils.isNotEmptyString(DataManager.instance.getUserData()?.msisdn)) {
                    // The non-null assertion relies on the check above; the user data is read a
                    // second time rather than reused.
                    val msisdn: String = DataManager.instance.getUserData()?.msisdn!!
                    val otpUiData = OtpUiData(
                        msisdn = msisdn,
                        flow = GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE,
                        isSmsOtp = true,
                        description = context.resources.getString(R.string.verification_code),
                        timer = true,
                        verifyNumberResponse = value.response)

                    model.collectJob(otpUiData)
                }
            }
            is VerifyNumberState.Error -> {
                setSnackStateWithDefaults(errorMessage = value.errorMessage, backgroundColor = errorSnackbarColor)
                state.value = false
            }
            else -> {}
        }
    }
}
