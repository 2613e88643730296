package com.galbenia.jazzworld.presentation.dialog.popups

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * <h2>OfferDetailFavoriteClickHandler</h2>
 *
 * <p>
 * Reports the offer together with its inverted favourite flag, if an offer is present.
 * </p>
 */
internal class OfferDetailFavoriteClickHandler(
    private val shopPopUpOpenCloseModel: PopUpData,
    private val onFavoriteClicked: (OfferObject, Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Skips the callback entirely without an offer. With one, a null isFavorite still throws
        // at the double-bang.
        if (shopPopUpOpenCloseModel.offerObject != null) {
            // Sends the flag already inverted, e.g. favourite true becomes false, so the handler
            // gets the requested new state.
            onFavoriteClicked(
                shopPopUpOpenCloseModel.offerObject!!,
                !shopPopUpOpenCloseModel.offerObject?.isFavorite!!
            )
        }
    }

}
