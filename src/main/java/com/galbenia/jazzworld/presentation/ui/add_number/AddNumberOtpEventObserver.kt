/*
 * Turns events from the add-number OTP request into screen updates. Loading shows the progress
 * dialog. A loaded event hides the dialog and reports an OtpUiData for code verification. An error
 * hides the dialog and shows the message in an error snackbar. EmptyEvent changes nothing.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import app.ui.theme.ThemeColors
import events.BillDetailEvent

internal class AddNumberOtpEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val context: Context,
    private val onAddNumberSuccess: (OtpUiData) -> Unit,
    private val addNumberViewModel: AddNumberViewModel,
    private val phoneNumber: State<String>,
) : suspend (BillDetailEvent) -> Unit {
    override suspend fun invoke(event: BillDetailEvent) {
        when (event) {
            is BillDetailEvent.EmptyEvent -> {
                // no-op
            }

            is BillDetailEvent.Loading -> {
                showProgressDialog.value = true
            }

            is BillDetailEvent.LoadedEvent -> {
                showProgressDialog.value = false
                // The phone number is read into OtpUiData here, before the view model's number is
                // cleared below, so the verification step keeps the number that was submitted.
                onAddNumberSuccess(
                    OtpUiData(
                        phoneNumber = phoneNumber.value,
                        requestType = GenerateOTPApi.REQUEST_OTP_ADD_NUMBER,
                        isOpen = true,
                        title = context.getString(R.string.verification_code),
                        showDialog = true,
                    )
                )
                addNumberViewModel.updatePhoneNumber("")
            }

            is BillDetailEvent.Error -> {
                // Unlike the terms observer, the snackbar is shown before the progress dialog is
                // hidden.
                onSnackAction(message = event.message, snackColor = ThemeColors.errorColor())
                showProgressDialog.value = false
            }
        }
    }
}
