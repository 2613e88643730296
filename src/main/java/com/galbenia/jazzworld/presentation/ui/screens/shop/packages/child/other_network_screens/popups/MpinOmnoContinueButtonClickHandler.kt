/*
 * Adapts a no-argument click into a continue call that carries the MPIN text held in the shared
 * state at the moment of the click.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import androidx.compose.runtime.MutableState

class MpinOmnoContinueButtonClickHandler(
    private val onContinueClick: (String) -> Unit,
    private val mpinNumber: MutableState<String>
) : () -> Unit {
    override fun invoke(): Unit {
        onContinueClick(mpinNumber.value)
    }
}
