/*
 * Turns subscribe and unsubscribe API callbacks into OfferState values emitted on the view model's
 * usageState. Each callback launches a coroutine in viewModelScope on the IO dispatcher. Both
 * failure paths emit an Error and fall back to an empty message, while a success emits the offer
 * details held by the current ad config popup.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribeListener(
    private val viewModel: DashboardViewModel
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {

            // When the message fails AppUtils.isNotEmptyString, an Error with an empty message is
            // emitted instead.
            if (AppUtils.isNotEmptyString(failureMessage))
                viewModel.usageState.emit(OfferState.Error(failureMessage))
            else
                viewModel.usageState.emit(OfferState.Error(""))
        }
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The dialog failure uses the offer's bottomLabel as the error text, and a null label
            // becomes an empty string.
            if (AppUtils.isNotEmptyString(offerData.bottomLabel))
                viewModel.usageState.emit(OfferState.Error(offerData.bottomLabel ?: ""))
            else
                viewModel.usageState.emit(OfferState.Error(""))
        }
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val message: String = AppUtils.firstValidOf(result.msg, result.responseDesc)
            // The offer shown comes from the popup model in adConfigState, not from the API
            // result.
            val offerObject = (viewModel.adConfigState.value as PopUpOpenCloseAndDataModel).offerObject
            // When the popup holds no offer, nothing is emitted, so a success then leaves
            // usageState unchanged.
            offerObject?.let {
                viewModel.usageState.emit(OfferState.OfferDetails(offerObject = offerObject))
            }
        }
    }
}
