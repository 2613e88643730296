/*
 * Turns SubscribeUnSubscribeApi callbacks into OfferState emissions on the view model's subscribe
 * flow. An unsubscribe success also hands the response to the view model.
 */
package app.shop.packages

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribeListener(
  private val viewModel: ShopPackagesViewModel
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

  /**
   * A message that AppUtils.isNonEmpty rejects is replaced by empty text, so collectors still get
   * an Error.
   */
  override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
    viewModel.viewModelScope.launch(Dispatchers.Main) {
      if (AppUtils.isNonEmpty(failureMessage)) {
        viewModel._subscribeFlow.emit(OfferState.Error(failureMessage))
      } else {
        viewModel._subscribeFlow.emit(OfferState.Error(""))
      }
    }
  }

  /**
   * Uses the offer's bottomLabel as the error text, falling back to empty text.
   */
  override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
    viewModel.viewModelScope.launch(Dispatchers.Main) {
      if (AppUtils.isNonEmpty(offerData?.bottomLabel)) {
        viewModel._subscribeFlow.emit(OfferState.Error(offerData.bottomLabel ?: ""))
      } else {
        viewModel._subscribeFlow.emit(OfferState.Error(""))
      }
    }
  }

  /**
   * Runs on IO, unlike the failure callbacks. Reads offerObject and actionType from the pop-up
   * state at that moment.
   */
  override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      viewModel._subscribeFlow.emit(
        OfferState.Success(viewModel._shopPopUpState.value.offerObject!!)
      )
      val actionType = viewModel._shopPopUpState.value.actionType
      // The match ignores case, so UNSUBSCRIBE also qualifies. Success is emitted first, and plain
      // subscribes stop there.
      if (actionType != null && actionType.equals("unsubscribe", true)) {
        viewModel.onUnsubscribeSuccess(result)
      }
    }
  }
}
