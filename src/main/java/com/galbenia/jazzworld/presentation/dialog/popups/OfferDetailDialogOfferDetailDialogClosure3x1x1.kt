package com.galbenia.jazzworld.presentation.dialog.popups

/**
 * <h2>OfferDetailDialogOfferDetailDialogClosure3x1x1</h2>
 *
 * @param onDismissRequest Lambda to be invoked when a dismiss request is triggered.
 */
internal class OfferDetailDialogOfferDetailDialogClosure3x1x1(private val onDismissRequest: () -> Unit) : () -> Unit {
    /**
     * Forwards straight to the caller's dismiss handler, adding no state of its own.
     */
    override fun invoke() {
        onDismissRequest()
    }
}
