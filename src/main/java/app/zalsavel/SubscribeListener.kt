/*
 * Turns the subscribe and unsubscribe API callbacks into view model output: failures become
 * OfferState.Error events on _subscribeEvent, and a success becomes either an unsubscribe success
 * popup state or an OfferDetails event. Which success branch runs depends on the actionType held
 * in the package popup state when the callback arrives. Events are emitted in coroutines launched
 * on viewModelScope with the Main dispatcher, so they run on the main thread and stop when that
 * scope is cancelled.
 */
package app.zalsavel

import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import app.dailyreward.events.OfferState
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribeListener(
    private val viewModel: ZalsaVelViewModel,
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeFailure(failureMessage: String, failureDetail: String?) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // When the message fails the non-empty check, the event still goes out, with an empty
            // message.
            if (AppUtils.isNotEmptyString(failureMessage)) {
                viewModel._subscribeEvent.emit(
                    OfferState.Error(failureMessage)
                )
            } else {
                viewModel._subscribeEvent.emit(
                    OfferState.Error("")
                )
            }
        }
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The bottom label is nullable, hence the fallback even after the check.
            if (AppUtils.isNotEmptyString(offerData.bottomLabel)) {
                viewModel._subscribeEvent.emit(
                    OfferState.Error(offerData.bottomLabel ?: "")
                )
            } else {
                viewModel._subscribeEvent.emit(
                    OfferState.Error("")
                )
            }
        }
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        val currentState = viewModel.packagePopUpStateFlow.value
        // The unsubscribe branch updates state directly on the calling thread without launching a
        // coroutine.
        if (currentState.actionType == "unsubscribe") {
            viewModel.updateZalsaVelState(
                ZalsaVelState(
                    isOpenUnSubSuccessPopup = true,
                    unSubSuccessPopupDescription = result.responseDesc ?: ""
                )
            )
        } else {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // The message is preferred over the response description.
                val description = AppUtils.firstValidOf(result.msg, result.responseDesc)
                // With no offer object in the popup state, no event is emitted.
                viewModel._packagePopUpState.value.offerObject?.let { offerObject ->
                    viewModel._subscribeEvent.emit(
                        OfferState.OfferDetails(
                            offerObject = offerObject,
                            reason = description ?: ""
                        )
                    )
                }

            }
        }
    }
}
