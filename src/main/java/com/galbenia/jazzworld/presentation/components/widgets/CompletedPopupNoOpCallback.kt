package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CompletedPopupNoOpCallback : () -> Unit {
    /**
     * The empty body means no work is done and nothing is thrown.
     */
    override fun invoke() {}
}
