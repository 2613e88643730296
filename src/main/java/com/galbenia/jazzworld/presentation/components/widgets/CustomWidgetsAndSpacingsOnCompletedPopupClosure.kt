package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsOnCompletedPopupClosure : () -> Unit {
    /**
     * Nothing happens on this call, so it can run any number of times.
     */
    override fun invoke() {}
}
