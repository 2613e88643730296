/*
 * Reacts to bill-detail events by driving a shared progress flag and, once loading ends, asking
 * the dashboard view model to open an OTP dialog for the tax certificate request. Loading sets the
 * flag, and error and loaded clear it. Errors also show a snackbar, and the empty event changes
 * nothing. The dialog is only requested when the stored user data has an msisdn.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import events.BillDetailEvent

class DashboardOtpStateObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val context: Context,
    private val dashboardViewModel: DashboardViewModel
) : suspend (BillDetailEvent) -> Unit {

    override suspend fun invoke(event: BillDetailEvent) {
        when (event) {

            is BillDetailEvent.EmptyEvent -> { /* no-op */
            }

            is BillDetailEvent.Error -> {
                onSnackAction(
                    msg = event.message,
                    backgroundColor = ThemeColors.snackBarColor()
                )
                showProgressDialog.value = false
            }

            is BillDetailEvent.LoadedEvent -> {

                showProgressDialog.value = false
                val userData = DataManager.getInstance().getUserData()
                // The OTP dialog is only built when Tools.hasValue accepts the msisdn. Otherwise
                // the event ends with the progress dialog hidden and nothing else shown.
                if (Tools.hasValue(userData?.msisdn)) {
                    // The phone number is read from DataManager a second time and forced non-null
                    // with !!, so this relies on the check above still holding for the second
                    // read.
                    val otpDialogData = OtpUiData(
                        phoneNumber = DataManager.getInstance().getUserData()?.msisdn!!,
                        requestType = GenerateOTPApi.REQUEST_OTP_TAX_CERTIFICATE,
                        showDialog = true,
                        title = context.resources.getString(R.string.verification_code)
                    )
                    dashboardViewModel.showOtpDialog(
                        otpDialog = otpDialogData
                    )
                }
            }

            is BillDetailEvent.Loading -> {
                showProgressDialog.value = true
            }
        }
    }
}
