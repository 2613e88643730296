/*
 * Turns each VerifyNumberState emission into UI effects. The shared boolean state is set while
 * loading and cleared on success or error. Success opens an OTP dialog through the view model, and
 * Error shows a snackbar. The class is itself a suspend function of the state, so it can be passed
 * wherever a collector lambda is expected.
 */
package app.otp

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyNumberState
import app.myaccount.MyAccountViewModel
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

class OtpRequestCollector(
    private val state: MutableState<Boolean>,
    private val context: Context,
    private val viewModel: MyAccountViewModel
) : suspend (VerifyNumberState) -> Unit {
    override suspend fun invoke(item: VerifyNumberState) {
        when (item) {
            is VerifyNumberState.Idle -> {
                // No-op
            }

            is VerifyNumberState.Loading -> {
                state.value = true
            }

            is VerifyNumberState.Success -> {
                state.value = false

                // The dialog opens only when the stored user has a non-empty msisdn. Otherwise,
                // success only clears the loading flag.
                if (AppUtils.isNotEmptyString(
                        DataManager.instance.getUserData()?.msisdn
                    )
                ) {
                    // The dialog data carries the bill-download request type and the verify
                    // response taken from the success item.
                    viewModel.setOtpUiState(
                        OtpUiData(
                            DataManager.instance.getUserData()?.msisdn!!,
                            requestType = GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD,
                            isOpen = true,
                            title = context.getString(AppResources.string.verification_code),
                            showDialog = true,
                            verifyNumberResponse = item.varifyNumberResponse
                        )
                    )

                }
            }

            is VerifyNumberState.Error -> {
                setSnackStateWithDefaults(message = item.errorMessage, color = ColorPalette.errorColor())
                state.value = false
            }

        }
    }
}
