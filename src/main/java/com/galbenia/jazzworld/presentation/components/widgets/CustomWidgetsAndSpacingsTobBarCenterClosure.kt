package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsTobBarCenterClosure : () -> Unit {
    /**
     * No state is kept, so this single instance behaves the same every time.
     */
    override fun invoke() {}
}
