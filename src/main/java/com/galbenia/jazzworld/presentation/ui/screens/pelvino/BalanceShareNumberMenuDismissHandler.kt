/*
 * Dismiss callback that collapses the number dropdown by passing false for the shared expanded
 * state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.MutableState

internal class BalanceShareNumberMenuDismissHandler(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setDropdownExpanded(expanded = expanded, isExpanded = false)
    }
}
