/*
 * Handles each VerifyNumberState of the OTP request. Loading sets the shared Boolean true, while
 * ApiSuccess and Error set it false and call hideLoading on the view model. On success, if the
 * user data holds a non-empty msisdn, an OtpUiData is built from that number, the popup's action
 * type and the response, and handed to the view model. On error, a snackbar is shown instead.
 */
package app.shop.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.VerifyNumberState
import app.popup.PopUpOpenCloseAndDataModel
import app.shop.packages.ShopPackagesViewModel
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData

internal class VasOtpFlowCollector(
    private val state: MutableState<Boolean>,
    private val popUpData: PopUpOpenCloseAndDataModel,
    private val context: Context,
    private val viewModel: ShopPackagesViewModel,
) : suspend (VerifyNumberState) -> Unit {
    override suspend operator fun invoke(value: VerifyNumberState) {
        // Empty changes nothing, so the flag keeps whatever value the previous state left.
        when (value) {
            is VerifyNumberState.Empty -> {
            }

            is VerifyNumberState.Loading -> {
                state.value = true
            }

            is VerifyNumberState.ApiSuccess -> {
                state.value = false
                if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.msisdn)) {
                    // The subscribe OTP type is chosen only for an action type equal to
                    // "subscribe", ignoring case. So "Subscribe" picks it, while "unsubscribe" or
                    // a null action type falls through to the unsubscribe type.
                    val otpType = if (popUpData.actionType?.equals(
                            "subscribe",
                            ignoreCase = true
                        ) == true
                    ) GenerateOTPApi.REQUEST_OTP_VAS_SUB_OFFERS else GenerateOTPApi.REQUEST_OTP_VAS_UNSUB_OFFERS


                    // The resend option is always enabled, and the verification code label comes
                    // from the string resources of the context passed in.
                    viewModel.setOtpUiData(
                        OtpUiData(
                            default_msisdn = DataManager.getInstance().getUserData()?.msisdn!!,
                            screen_name = otpType,
                            is_from_vas = true,
                            verification_code = context.resources.getString(AppResources.string.verification_code),
                            show_resend_option = true,
                            response_data = value.response
                        )
                    )
                }
                // hideLoading runs whether or not the msisdn check passed, so an empty number
                // still ends the call, just with no OtpUiData set.
                viewModel.hideLoading()
            }

            is VerifyNumberState.Error -> {
                setSnackStateWithDefaults(
                    error = value.errorMessage,
                    snackBarColor = ColorPalette.errorSnackBarColor()
                )
                state.value = false
                viewModel.hideLoading()
            }
        }
    }
}
