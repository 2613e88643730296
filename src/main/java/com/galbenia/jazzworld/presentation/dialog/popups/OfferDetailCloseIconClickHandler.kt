package com.galbenia.jazzworld.presentation.dialog.popups

/**
 * <h2>OfferDetailCloseIconClickHandler</h2>
 *
 * @param onDismissRequest Lambda to be invoked when a dismiss request is triggered.
 */
internal class OfferDetailCloseIconClickHandler(private val onDismissRequest: () -> Unit) : () -> Unit {
    /**
     * Same forwarding as the other dismiss closure, kept as a separate instance for this nested
     * spot.
     */
    override fun invoke() {
        onDismissRequest()
    }
}
