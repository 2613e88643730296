/*
 * Stores each typed MPIN in the shared state and then passes the same text to the caller's
 * callback, so both see identical input.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

class MpinOmnoCodeChangeHandler(
    private val mpinNumber: MutableState<String>,
    private val onValueChange: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        mpinNumber.value = it
        onValueChange.invoke(it)
    }
}
