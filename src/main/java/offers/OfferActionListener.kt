package offers

import android.view.View
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/** The subscribed-offers screen's actions: filter by a usage row, clear it, and an offer's buttons. */
interface OfferActionListener {
    fun onApplyFilterClick(type: String?)
    fun onClearFilterClick(view: View)
    fun onOfferDetailClick(offer: OfferObject)
    fun onReNewButtonClick(currentOffer: OfferObject)
    fun onPaymentRenewButtonClick(currentOffer: OfferObject)
    fun onUnSubscribeButtonClick(currentOffer: OfferObject)
}
