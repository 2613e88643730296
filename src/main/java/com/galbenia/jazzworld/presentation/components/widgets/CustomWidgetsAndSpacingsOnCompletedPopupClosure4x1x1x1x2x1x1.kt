package com.galbenia.jazzworld.presentation.components.widgets

// Invokes the success callback
internal class CustomWidgetsAndSpacingsOnCompletedPopupClosure4x1x1x1x2x1x1(
    private val onSuccessRequest: () -> Unit
) : () -> Unit {
    /**
     * Each call forwards once, so repeated calls run the success callback repeatedly.
     */
    override fun invoke() {
        onSuccessRequest()
    }
}
