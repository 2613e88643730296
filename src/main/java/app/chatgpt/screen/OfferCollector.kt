/*
 * Collects offers from a flow and turns each one that has an offerId into a "subscribe" popup on
 * the view model, built by copying the current targetState value. The two flags are read when each
 * offer arrives.
 */
package app.chatgpt.screen

import androidx.compose.runtime.State
import app.popup.PopUpOpenCloseAndDataModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.util.AppUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

class OfferCollector(private val viewModel: OfferViewModel, private val showIframe: AtomicReference<Boolean?>,private val showBkp: AtomicReference<Boolean?>,private val targetState: State<PopUpOpenCloseAndDataModel>) : FlowCollector<OfferObject> {
    fun handleOffer(offer: OfferObject) {
        if (AppUtils.isNotEmptyString(offer.offerId)){
            // A package detail popup needs showBkp true and showIframe not true, so (iframe null,
            // bkp true) shows it.
            viewModel.setPopUpState(
                targetState.value.copy(
                    offerObject = offer,
                    actionType = "subscribe",
                    isShowPackageDetailPopup = showBkp.get() == true && showIframe.get() != true
                )
            )
        }
    }

    override suspend fun emit(value: OfferObject) {
        handleOffer(value)
    }
}
