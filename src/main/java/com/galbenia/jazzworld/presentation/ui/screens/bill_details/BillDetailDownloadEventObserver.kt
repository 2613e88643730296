/*
 * Consumes bill detail events and drives the shared showProgressDialog flag. Loading shows the
 * dialog. A loaded event hides it and then requests the bill-download OTP. An error shows a
 * snackbar in the error color and hides the dialog. EmptyEvent changes nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.bill_details

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.presentation.ui.screens.myaccount.MyAccountViewModel
import app.ui.theme.ThemeColors
import events.BillDetailEvent

// Reacts to bill detail events: toggles the progress dialog and shows errors.
internal class BillDetailDownloadEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val context: Context,
    private val accountViewModel: MyAccountViewModel
) : suspend (BillDetailEvent) -> Unit {

    override suspend fun invoke(event: BillDetailEvent) {
        when (event) {
            is BillDetailEvent.EmptyEvent -> Unit
            is BillDetailEvent.Loading -> {
                showProgressDialog.value = true
            }

            is BillDetailEvent.LoadedEvent -> {
                showProgressDialog.value = false
                // The dialog is cleared before this request runs, which uses the context and view
                // model held by this observer.
                requestBillDownloadOtp(context, accountViewModel)
            }

            is BillDetailEvent.Error -> {
                // The snackbar appears before the dialog flag is reset. Its background uses the
                // theme's snack error color.
                showSnackBar(
                    message = event.message,
                    bgcolor = ThemeColors.snackErrorColor()
                )
                showProgressDialog.value = false
            }
        }
    }
}
