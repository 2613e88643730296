/*
 * A click handler that flips the shared Boolean state on each call, so two calls restore the
 * original value.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.filter_popup

import androidx.compose.runtime.MutableState

internal class AscendingButtonToggleAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
