package events

/**
 * Outcome of an offer-detail request (the offer dialog's favourite toggle): started, done, or failed
 * with a message.
 */
sealed class OfferDetailEvent {
    data object Loading : OfferDetailEvent()
    data object Success : OfferDetailEvent()
    data class Error(val message: String) : OfferDetailEvent()
}
