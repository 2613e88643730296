/*
 * Maps number-verification events onto the shared loading flag and, on success, onto the view
 * model's OTP screen data; failures appear as a snackbar. The selected item is read only on
 * success, where it supplies the msisdn for the OTP data.
 */
package app.balance.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyNumberState
import app.ui.theme.ColorPalette
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

// Handles number verification events and opens the OTP flow for balance sharing on success.
internal class OtpEventCollector(
    private val context: Context,
    private val viewModel: PelviNoViewModel,
    private val loadingState: MutableState<Boolean>,
    private val selectedItem: MutableState<DataItem>
) {
    suspend operator fun invoke(event: VerifyNumberState) {
        when (event) {
            // Idle changes nothing and leaves the loading flag as it was.
            VerifyNumberState.Idle -> {}
            VerifyNumberState.Loading -> updateLoadingState(loadingState, true)
            is VerifyNumberState.Success -> {
                updateLoadingState(loadingState, false)
                // Loading is cleared before the OTP data is set. A null msisdn becomes an empty
                // string, and the verification response is passed on with the OTP data.
                viewModel.otpUiData.value = OtpUiData(
                    readSelectedItem(selectedItem).msisdn.orEmpty(),
                    generateOTPApiRequested = GenerateOTPApi.REQUEST_OTP_BALANCE_SHARE,
                    isOtpEnabled = true,
                    headerTitle = context.getString(R.string.verification_code),
                    isUserRegistered = true,
                    verifyNumberApiResponse = event.response
                )
            }
            is VerifyNumberState.Error -> {
                setSnackStateWithDefaults(message = event.errorMessage, color = ColorPalette.error)
                // Every error clears the loading flag, after the snackbar is requested.
                updateLoadingState(loadingState, false)
            }
        }
    }
}
