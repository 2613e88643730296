package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsTransparentOutlineButtonWithIconClosure : () -> Unit {
    /**
     * Calling this does nothing, so repeated calls are harmless.
     */
    override fun invoke() {}
}
