package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object CustomWidgetsAndSpacingsTransparentOutlineButtonWithIconClosure2 : () -> Unit {
    /**
     * The shared object holds no state, so every call has the same empty result.
     */
    override fun invoke() {}
}
