/*
 * Handles API states for the send flow. Loading shows the progress dialog. Success hides it and
 * checks the amount against the balance through validateAmount. Failure hides it and shows the
 * error message in a red snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import apistate.ApiState

internal class PelviNoScreenPelviNoScreenClosure2x1(
    private val showProgressDialog: MutableState<Boolean>,
    private val viewmodel: PelviNoViewModel,
    private val amountToSend: MutableState<String>,
    private val onPelviNoClicked: (String) -> Unit,
    private val onRechargePopup: () -> Unit
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> showProgressDialog.value = true
            is ApiState.Success<*> -> {
                showProgressDialog.value = false
                val balanceAmount = viewmodel.balanceAmount().value
                // The typed amount must parse as a float, since String.toFloat throws
                // NumberFormatException on empty or non-numeric text. A null balance is passed on
                // as null.
                validateAmount(
                    balanceAmount?.toFloat(),
                    amountToSend.value.toFloat(),
                    onPelviNoClicked,
                    onRechargePopup
                )
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
                onSnackAction(
                    message = state.msg,
                    color = Color.Red
                )
            }

            else -> {}
        }
    }
}
