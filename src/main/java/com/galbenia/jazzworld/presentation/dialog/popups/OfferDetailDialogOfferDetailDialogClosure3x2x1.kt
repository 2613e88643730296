package com.galbenia.jazzworld.presentation.dialog.popups

/**
 * <h2>OfferDetailDialogOfferDetailDialogClosure3x2x1</h2>
 *
 * <p>
 * Represents a no-op action.
 * When invoked, it performs no operation.
 * </p>
 */
internal object OfferDetailDialogOfferDetailDialogClosure3x2x1 : () -> Unit {
    /**
     * Used where a click handler is required but nothing should happen.
     */
    override fun invoke() {
        // no-op
    }
}
