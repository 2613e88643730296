package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsCustomTopBarClosure : () -> Unit {
    /**
     * A single shared instance is safe to reuse because the body does nothing.
     */
    override fun invoke() {}
}
