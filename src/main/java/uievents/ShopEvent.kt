package uievents

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * One-shot events the shop view model sends its screens: a request started (Loading, ShowLoader,
 * Subscribing), a result message (Text, Empty, Data, Message, ShowMessage, BottomLabel) or the
 * offer a subscribe request was for (Offer, OfferUpdate).
 */
sealed class ShopEvent {
    data object Loading : ShopEvent()
    data object ShowLoader : ShopEvent()
    data object Subscribing : ShopEvent()
    data class Text(val message: String) : ShopEvent()
    data class Empty(val message: String) : ShopEvent()
    data class Data(val message: String) : ShopEvent()
    data class Message(val message: String) : ShopEvent()
    data class ShowMessage(val message: String) : ShopEvent()
    data class BottomLabel(val message: String) : ShopEvent()
    data class Offer(val offer: OfferObject) : ShopEvent()
    data class OfferUpdate(val offer: OfferObject) : ShopEvent()
}
