package uistate

import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse

/** A package subscribe/unsubscribe request as the dashboard follows it: started, done (with the answer) or failed. */
sealed class ShopSubUnSubEvent {
    data object Loading : ShopSubUnSubEvent()
    data class Success(val response: SubUnsubscribeOfferResponse) : ShopSubUnSubEvent()
    data class Error(val message: String) : ShopSubUnSubEvent()
    data object EmptyEvent : ShopSubUnSubEvent()
}
