/*
 * Tracks the typed code: it clears the error flag while fewer than four characters are entered,
 * and it marks the code complete at exactly four.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

class MpinOmnoValueChangeHandler(
    private val isError: MutableState<Boolean>,
    private val isSmsCodeSatus: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length < 4) {
            isError.value = false
        }
        this.isSmsCodeSatus.value = it.length == 4
    }
}
