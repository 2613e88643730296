package com.galbenia.jazzworld.presentation.ui.screens.recharge

import androidx.compose.runtime.MutableState

/**
 * Once the number update completes, enables the button only if the number has 14 characters.
 */
internal class RechargeVoucherButtonEnabler(
    private val number: String,
    private val isButtonEnable: MutableState<Boolean>
) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // Runs on completion even when cancelled or failed, since the Throwable is ignored;
        // exactly 14 characters enables the button.
        setProgressDialogShown(isButtonEnable, number.length == 14)
    }
}
