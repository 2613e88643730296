package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.MutableState

/**
 * Dismiss handler that always collapses the dropdown.
 */
internal class BalanceShareScreenDropdownAddNumberMenuBoxClosure1x1x2x3x1(
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setDropdownExpanded(expanded = expanded, isExpanded = false)
    }
}
