package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomTopBarNoOpClick : () -> Unit {
    /**
     * Calling this changes nothing, so the caller's state stays exactly as it was.
     */
    override fun invoke() {}
}
