package uistate

import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse

/**
 * Progress of an offer-details request. Success carries the deeplink and the calling screen with
 * the answer, so the collector can open the right screen and attribute the source.
 */
sealed class OfferDetailsState {
    data object Loading : OfferDetailsState()
    data class Success(
        val result: OfferDetailsResponse?,
        val deeplinkIdentifier: String,
        val callingScreenName: String
    ) : OfferDetailsState()
    data class Error(val errorCode: String?) : OfferDetailsState()
}
