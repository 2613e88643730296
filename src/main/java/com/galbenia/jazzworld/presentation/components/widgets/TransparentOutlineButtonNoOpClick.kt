package com.galbenia.jazzworld.presentation.components.widgets

// Default callback that does nothing
internal object TransparentOutlineButtonNoOpClick : () -> Unit {
    /**
     * The shared object holds no state, so every call has the same empty result.
     */
    override fun invoke() {}
}
