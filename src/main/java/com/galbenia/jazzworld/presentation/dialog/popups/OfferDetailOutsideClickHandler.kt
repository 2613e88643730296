package com.galbenia.jazzworld.presentation.dialog.popups

/**
 * <h2>OfferDetailOutsideClickHandler</h2>
 *
 * @param onDismissRequest Lambda to be invoked when a dismiss request is triggered.
 */
internal class OfferDetailOutsideClickHandler(private val onDismissRequest: () -> Unit) : () -> Unit {
    /**
     * Forwards straight to the caller's dismiss handler, adding no state of its own.
     */
    override fun invoke() {
        onDismissRequest()
    }
}
