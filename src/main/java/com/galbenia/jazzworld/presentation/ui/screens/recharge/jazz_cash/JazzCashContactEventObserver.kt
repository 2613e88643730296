package com.galbenia.jazzworld.presentation.ui.screens.recharge.jazz_cash

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.snackBarErrorTextColor

import events.BillDetailEvent

/**
 * Handles view events: toggles the progress dialog, forwards the phone number
 * once loaded and shows a snackbar on error.
 * @param showProgressDialog : Boolean
 * @param onJazzCashContactClick : lambda function
 * @param phoneNumber : String
 */
internal class JazzCashContactEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val onJazzCashContactClick: (String) -> Unit,
    private val phoneNumber: State<String>
) : suspend (BillDetailEvent) -> Unit {

    /**
     * The progress dialog is turned off on both the loaded and the error event, so a spinner left
     * on after Loading always clears.
     */
    override suspend fun invoke(event: BillDetailEvent) {
        when (event) {
            is BillDetailEvent.EmptyEvent -> {
                // nothing
            }

            is BillDetailEvent.Loading -> {
                showProgressDialog.value = true
            }

            is BillDetailEvent.LoadedEvent -> {
                showProgressDialog.value = false
                // The dialog is hidden before the number is forwarded, so a new screen opened by
                // the callback does not appear under a spinner.
                onJazzCashContactClick(phoneNumber.value)
            }

            is BillDetailEvent.Error -> {
                // The snackbar is shown before the progress flag is cleared; an empty event leaves
                // the state unchanged.
                onSnackAction(
                    errorText = event.errorMessage(),
                    textColor = snackBarErrorTextColor()
                )
                showProgressDialog.value = false
            }
        }
    }
}
