package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsCustomRoundedClosure : () -> Unit {
    /**
     * The empty body returns at once, so the caller sees no side effect.
     */
    override fun invoke() {}
}
