/*
 * Maps each ApiState onto the shared progress dialog flag. Loading shows the dialog, while Success
 * and Failure both hide it. Failure also shows a snackbar with the state's message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.bill_details

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import apistate.ApiState

// Toggles the progress dialog for API states and shows failures.
internal class BillDetailProgressStateObserver(
    private val showProgressDialog: MutableState<Boolean>
) : suspend (ApiState<*>) -> Unit {

    override suspend fun invoke(state: ApiState<*>) {
        when (state) {
            is ApiState.Loading -> {
                showProgressDialog.value = true
            }

            is ApiState.Success -> {
                // The success payload is not read. This observer only ends the progress display.
                showProgressDialog.value = false
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
                // No bgcolor is passed, unlike the event observer, so this snackbar uses
                // showSnackBar's default background.
                showSnackBar(message = state.message)
            }
        }
    }
}
