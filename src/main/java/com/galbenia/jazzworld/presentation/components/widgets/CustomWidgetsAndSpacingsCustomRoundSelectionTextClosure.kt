package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsCustomRoundSelectionTextClosure : () -> Unit {
    /**
     * This object keeps no state, so calling it any number of times has the same empty result.
     */
    override fun invoke() {}
}
