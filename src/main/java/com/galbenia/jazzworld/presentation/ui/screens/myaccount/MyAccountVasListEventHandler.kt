/*
 * Suspending handler that drives the progress dialog from bill-detail events. Loading shows the
 * dialog, LoadedEvent hides it and EmptyEvent is ignored. Error shows the event's message in an
 * error-coloured snackbar and then hides the dialog.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors

import events.BillDetailEvent

class MyAccountVasListEventHandler(private val showProgressDialog: MutableState<Boolean>) :
    suspend (BillDetailEvent) -> Unit {
    override suspend fun invoke(event: BillDetailEvent) {
        when (event) {
            is BillDetailEvent.EmptyEvent -> Unit
            is BillDetailEvent.Loading -> showProgressDialog.value = true
            is BillDetailEvent.LoadedEvent -> showProgressDialog.value = false
            is BillDetailEvent.Error -> {
                onSnackAction(message = event.message, colorProvider = ThemeColors.snackBarErrorColor())
                // The flag is cleared on the error path as well as on LoadedEvent, so a failed
                // request also ends the dialog.
                showProgressDialog.value = false
            }
        }
    }
}
