/*
 * Clears the error flag while fewer than four characters are entered and sets the SMS code status
 * true only at exactly four; longer input leaves the error flag unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

internal class OmnoOtpValueChangeHandler(
    private val isError: MutableState<Boolean>,
    private val isSmsCodeSatus: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length < 4) {
            isError.value = false
        }
        isSmsCodeSatus.value = it.length == 4
    }

}
