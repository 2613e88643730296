package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsTobBarStartClosure : () -> Unit {
    /**
     * The empty body returns at once with no effect on the caller.
     */
    override fun invoke() {}
}
