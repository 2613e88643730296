/*
 * Send-button click action that forwards the context, both callbacks, the view model, the amount
 * state and the chosen number to invokeSendBalance.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import android.content.Context
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/**
 * selectedNumberItem is fixed when the handler is built, so a later selection needs a new handler.
 * amountToSend is passed as state rather than as a snapshot of its text.
 */
internal class BalanceShareSendClickHandler(
    private val context: Context,
    private val onPelviNoClicked: (String) -> Unit,
    private val onRechargePopup: () -> Unit,
    private val viewmodel: PelviNoViewModel,
    private val amountToSend: MutableState<String>,
    private val selectedNumberItem: DataItem?
) : () -> Unit {
    override fun invoke() {
        invokeSendBalance(
            context = context,
            onPelviNoClicked = onPelviNoClicked,
            onRechargePopup = onRechargePopup,
            viewmodel = viewmodel,
            amountToSend = amountToSend,
            selectedNumberItem = selectedNumberItem
        )
    }
}
