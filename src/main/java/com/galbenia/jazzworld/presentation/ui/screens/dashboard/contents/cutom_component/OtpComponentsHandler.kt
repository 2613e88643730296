/*
 * Shows the dashboard's OTP verification dialog and, after a successful check, picks the next step
 * from the verified use case: add a number, open the tax certificate, move the recharge flow on to
 * its mPIN dialog, or follow the tile's deeplink. Success and back both close the dialog by
 * writing a copy with isOpen false to the view model. A launched effect gathers bill detail events
 * while this composable stays in composition and drives the shared progress flag.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog
import app.recharge.RechargeUiData
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.snackErrorColor

import recharge.RechargeDialogData as RechargeDialogState

import navigation.NavRoutes

import events.BillDetailEvent

import kotlinx.coroutines.flow.collectLatest

@Composable
fun OtpStateAndPopupHandler(
    dashboardViewModel: DashboardViewModel,
    otpDialogDataNew: OtpUiData,
    rechargeUiData: RechargeUiData,
    rechargeDialog: RechargeDialogState,
    item: TilesListItem?,
    onScreenNavigate: (String?) -> Unit,
    showProgressDialog: MutableState<Boolean>
) {
    // Read during composition so the success callback can pass it to openTaxCertificate.
    val context = LocalContext.current

    OtpVerificationDialog(otpDialogDataNew,
        onVerifyOTPSuccess = { sucessData ->
            dashboardViewModel.setOtpDialogData(otpDialogDataNew.copy(isOpen = false))
            if (sucessData.useCase == GenerateOTPApi.REQUEST_OTP_ADD_NUMBER) {
                dashboardViewModel.onAddNumberOtpSuccess()
            } else if (sucessData.useCase == GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE) {
                dashboardViewModel.openTaxCertificate(context, sucessData.paramV0)
            } else if(sucessData.useCase == GenerateOTPApi.REQUEST_OTP_JAZZ_CASH){
                // The verified OTP goes onto the recharge data before the mPIN dialog opens, and a
                // null OTP is stored as an empty string.
                dashboardViewModel.updateRechargeUiData(rechargeUiData.copy(otp =  sucessData.otp?:""))
                dashboardViewModel.updateRechargeDialog(rechargeDialog.copy(mPINVerificationDialog = true))
            } else {
                // Otherwise continue to the tile's deeplink, if it has one
                if (Tools.hasValue(item?.deeplinkIdentifier)) {
                    val identifier = NavRoutes.selfCareIdentifier()
                    // The match ignores case, so a self-care deeplink opens the tax certificate
                    // with the verified paramV0 and skips navigation.
                    if (identifier.equals(item?.deeplinkIdentifier, true)) {
                        dashboardViewModel.openTaxCertificate(context, sucessData.paramV0)
                    } else {
                        onScreenNavigate(item?.deeplinkIdentifier)
                    }
                }
            }
        },
        onBackClick = {
            dashboardViewModel.setOtpDialogData(otpDialogDataNew.copy(isOpen = false))
        })

    // Mirrors the bill detail loading state into the progress dialog
    LaunchedEffect(key1 = Unit, block = {
        dashboardViewModel.billDetailEvents().collectLatest {
            // The effect is keyed on Unit, so collection starts once and is cancelled when the
            // composable leaves; collectLatest cancels the handling of an event when a newer one
            // arrives.
            when (it) {
                is BillDetailEvent.EmptyEvent -> {
                }

                is BillDetailEvent.Loading -> {
                    showProgressDialog.value = true
                }

                is BillDetailEvent.LoadedEvent -> {
                    showProgressDialog.value = false
                }

                is BillDetailEvent.Error -> {
                    onSnackAction(
                        message = it.message,
                        backgroundColor = snackErrorColor(),
                    )
                    // The progress flag is also cleared after an error, so a failed load does not
                    // leave the dialog showing.
                    showProgressDialog.value = false
                }
            }
        }
    })
}
