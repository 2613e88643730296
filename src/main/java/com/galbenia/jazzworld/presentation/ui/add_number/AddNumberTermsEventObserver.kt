/*
 * Handles events from the terms-and-conditions request. Loading shows the progress dialog, and
 * both a loaded event and an error hide it. A loaded event then runs onTermsConditionClicked, and
 * an error shows its message in an error snackbar. EmptyEvent leaves the state unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors
import events.BillDetailEvent

internal class AddNumberTermsEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val onTermsConditionClicked: () -> Unit,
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
                // The callback runs only on a loaded event, never on Loading or Error.
                onTermsConditionClicked.invoke()
            }

            is BillDetailEvent.Error -> {
                showProgressDialog.value = false
                onSnackAction(message = event.message, snackColor = ThemeColors.errorColor())
            }
        }
    }
}
