package com.galbenia.jazzworld.presentation.ui.screens.pelvino

/**
 * Change handler for a read-only field, where input is never applied.
 */
internal object BalanceShareNumberFieldIgnoredChange : (String) -> Unit {
    override fun invoke(it: String) {
        // Entered value is intentionally ignored.
    }
}
