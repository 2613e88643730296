package com.galbenia.jazzworld.presentation.ui.screens.pelvino

/**
 * Change handler for a read-only field, where input is never applied.
 */
internal object BalanceShareScreenDropdownAddNumberMenuBoxClosure1x1x2x1 : (String) -> Unit {
    override fun invoke(it: String) {
        // Entered value is intentionally ignored.
    }
}
