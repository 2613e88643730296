/*
 * Amount field change handler that passes the new text, the amount state, the receiver number
 * derived from phoneNumberReceiverState and the view model to updateAmountInput.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class PelviNoScreenPelviNoScreenClosure4x1x3(
    private val amountToSend: MutableState<String>,
    private val viewmodel: PelviNoViewModel,
    private val phoneNumberReceiverState: State<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        updateAmountInput(
            inputValue = it,
            amountState = amountToSend,
            selectedPhoneNumber = phoneNumberReceiver(phoneNumberReceiverState),
            viewModel = viewmodel
        )
    }
}
