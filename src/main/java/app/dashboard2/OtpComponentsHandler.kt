/*
 * Shows the OTP verification dialog, sends each successful verification to a follow-up step chosen
 * by its use case, and mirrors the view model's verify-number state into the caller's progress
 * flag. Every success first hides the dialog with a show = false copy of the current data.
 * Add-number resets dialogs, tax-certificate opens the tabs flow, REQUEST_OTP_JAZZ_CASH fills
 * recharge data and shows that dialog, and any other case falls back to the tile's deeplink.
 */
package app.dashboard2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.dailyreward.events.VerifyNumberState
import kotlinx.coroutines.flow.collectLatest
import navigation.NavRoutes
import recharge.RechargeDialogData
import app.recharge.RechargeUiData
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults

@Composable
fun OtpStateAndPopupHandler(
    dashboardViewModel: DashboardViewModel,
    otpDialogDataNew: OtpUiData,
    rechargeUiData: RechargeUiData,
    rechargeDialog: RechargeDialogData,
    item: TilesListItem?,
    onScreenNavigate: (String?) -> Unit,
    showProgressDialog: MutableState<Boolean>
) {
    val context = LocalContext.current
    OtpVerificationDialog(
        uiData = otpDialogDataNew,
        onSuccessNav = {
            dashboardViewModel.setOtpUiState(
                otpDialogDataNew.copy(
                    show = false
                )
            )
            if (it.useCase == GenerateOTPApi.REQUEST_OTP_ADD_NUMBER) {
                dashboardViewModel.resetDialogs()
            } else if (it.useCase == GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE) {
                dashboardViewModel.getOmnoTabsFlowState(paramV0 = it.paramV0, context = context)
            } else if (it.useCase == GenerateOTPApi.REQUEST_OTP_JAZZ_CASH) {
                // The result's otp becomes msisdnForJazzCash, with null stored as an empty string,
                // before the dialog flag is set from the rechargeDialog snapshot passed in.
                dashboardViewModel.setRechargeUiData(
                    rechargeUiData.copy(
                        msisdnForJazzCash = it.otp ?: ""
                    )
                )
                dashboardViewModel.setRechargeDialogData(rechargeDialog.copy(showJazzCash = true))
            } else {
                // Fallback for other use cases: with a null item or an identifier isNotEmptyString
                // rejects, the dialog is only hidden and nothing else happens.
                if (AppUtils.isNotEmptyString(item?.deeplinkIdentifier)) {
                    // The match ignores case, so a tile deeplinking to the tax-certificate route
                    // reuses the tax-certificate tabs flow instead of screen navigation.
                    if (NavRoutes.getTaxCertificateRoute()
                            .equals(item?.deeplinkIdentifier, ignoreCase = true)
                    ) {
                        dashboardViewModel.getOmnoTabsFlowState(
                            context = context,
                            paramV0 = it.paramV0
                        )
                    } else {
                        onScreenNavigate(item?.deeplinkIdentifier)
                    }
                }
            }

        },
        onStateValueChanged = {
            dashboardViewModel.setOtpUiState(
                otpDialogDataNew.copy(
                    show = false
                )
            )
        }
    )

    // Keyed on Unit, the collector starts once when this enters composition and is cancelled when
    // it leaves, not on recomposition.
    LaunchedEffect(key1 = Unit) {
        dashboardViewModel.getVerifyNumberFlow().collectLatest {
            // Idle leaves the progress flag unchanged; Error shows a snackbar and then clears it.
            when (it) {
                is VerifyNumberState.Error -> {
                    setSnackStateWithDefaults(
                        errorMessage = it.errorMessage,
                        colorCode = ColorPalette.errorColor()
                    )
                    showProgressDialog.value = false
                }

                is VerifyNumberState.Idle -> {

                }

                is VerifyNumberState.Loading -> {
                    showProgressDialog.value = true
                }

                is VerifyNumberState.Success -> {
                    showProgressDialog.value = false
                }
            }
        }
    }
}
