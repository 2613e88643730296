package com.galbenia.jazzworld.presentation.components.widgets

// Invokes the dismiss callback
internal class CustomWidgetsAndSpacingsOnCompletedPopupClosure4x1x1x1x1x1x1(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    /**
     * Each call forwards once, so repeated taps call the dismiss callback repeatedly.
     */
    override fun invoke() {
        onDismissRequest()
    }
}
