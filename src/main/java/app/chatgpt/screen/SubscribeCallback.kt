/*
 * Receives the replies to a subscribe request and turns each one into an OfferState event on the
 * view model's events flow. Each reply is handled on the main dispatcher in the view model's
 * scope. Failures become Error carrying the failure message or the offer's bottom label, or empty
 * text. Success emits OfferDetails for the offer still held in _uiState.
 */
package app.chatgpt.screen

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribeCallback(
    private val viewModel: OfferViewModel
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, apicallString: String?) {

        // Launching in viewModelScope means replies arriving after the view model is cleared emit
        // nothing.
        viewModel.viewModelScope.launch(Dispatchers.Main) {

            if (AppUtils.isNotEmptyString(failureMessage)) {
                viewModel._events.emit(OfferState.Error(failureMessage))
            } else {
                viewModel._events.emit(OfferState.Error(""))
            }

        }
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {

        viewModel.viewModelScope.launch(Dispatchers.Main) {


            if (AppUtils.isNotEmptyString(offerData.bottomLabel)) {
                // Falls back to empty text only to satisfy the nullable type after the non-empty
                // check.
                viewModel._events.emit(OfferState.Error(offerData.bottomLabel ?: ""))
            } else {
                viewModel._events.emit(OfferState.Error(""))
            }
        }

    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {

        viewModel.viewModelScope.launch(Dispatchers.Main) {

            val message = AppUtils.firstValidOf(
                result.msg,
                result.responseDesc
            )

            val offer = viewModel._uiState.value.offerObject

            // If _uiState holds no offer, a successful subscription emits no event.
            if (offer != null)
                viewModel._events.emit(OfferState.OfferDetails(offer))

        }
    }
}
