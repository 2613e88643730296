package com.galbenia.jazzworld.presentation.dialog.popups

/**
 * <h2>OfferDetailDialogNoOpClick</h2>
 *
 * <p>
 * Represents a no-op action.
 * When invoked, it performs no operation.
 * </p>
 */
internal object OfferDetailDialogNoOpClick : () -> Unit {
    /**
     * Used where a click handler is required but nothing should happen.
     */
    override fun invoke() {
        // no-op
    }
}
