package com.galbenia.jazzworld.presentation.dialog.popups

import androidx.compose.runtime.MutableState
import events.OfferDetailEvent

/**
 * <h2>OfferDetailFavouriteEventObserver</h2>
 *
 * <p>
 * Toggles the favourite state of the offer when a [OfferDetailEvent.Success] event arrives.
 * Loading and error events are ignored.
 * </p>
 *
 * @param isFavouriteOffer State tracking whether the offer is marked as favourite.
 */
internal class OfferDetailFavouriteEventObserver(
    private val isFavouriteOffer: MutableState<Boolean?>
) : suspend (OfferDetailEvent) -> Unit {
    /**
     * Loading and Error events change nothing; only Success touches the favourite state.
     */
    override suspend fun invoke(event: OfferDetailEvent) {
        when (event) {
            is OfferDetailEvent.Loading -> {}
            is OfferDetailEvent.Success -> {
                // Flips the stored flag only on Success, so a failed or still-loading request
                // leaves the star as it was. A null stored value throws here.
                isFavouriteOffer.value = !isFavouriteOffer.value!!
            }
            is OfferDetailEvent.Error -> {
            }
        }
    }
}
