package com.galbenia.jazzworld.presentation.dialog.popups

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * <h2>OfferDetailSubscribeClickHandler</h2>
 *
 * @param onSubscribeClicked Lambda to be invoked when the subscribe button is clicked.
 * @param shopPopUpOpenCloseModel The offer data associated with the popup.
 */
internal class OfferDetailSubscribeClickHandler(
    private val onSubscribeClicked: (OfferObject) -> Unit,
    private val shopPopUpOpenCloseModel: PopUpData
) : () -> Unit {
    /**
     * Reads the offer at click time, not when the closure is built.
     */
    override fun invoke() {
        // Passes the offer as it stands, possibly null, so the handler must cope with a missing
        // offer.
        shopPopUpOpenCloseModel.offerObject?.let(onSubscribeClicked)
    }
}
