/*
 * Requests a recommended-offer subscription for the offer held in the view model's pop-up state,
 * and reports progress on the view model's omno pop-up flow. invoke emits Loading and hands the
 * request to RecommendedSubscriptionApi. The listener then emits Success or Error.
 */
package app.shop.packages

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.session.SessionData
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestRecommendedSubscription(
  private val context: Context,
  private val viewModel: ShopPackagesViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // When offline, nothing is emitted, so collectors keep the last replayed state.
    if (!AppUtils.isOnline(context)) {
      return
    }
    viewModel._omnoPopUpFlow.emit(OfferState.Loading)

    // Reads offerObject at call time, so the caller must set it in the pop-up state first.
    RecommendedSubscriptionApi.requestRecommendedSubscription(
      context,
      SessionData.getNumber(),
      viewModel._shopPopUpState.value.offerObject,
      "0",
      SessionData.getNumber(),
      object : RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener {
        // The listener callbacks are not suspending, so each one launches in viewModelScope on
        // Main to call the suspending emit.
        override fun onSubscriptionSuccess(resultSuccessMsg: String) {
          viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel._omnoPopUpFlow.emit(
              OfferState.Success(viewModel._shopPopUpState.value.offerObject!!)
            )
          }
        }

        override fun onSubscriptionSuccessFailure(failureMessage: String) {
          AppLogger.log(
            "TAG_DIALOG_SUCCESS",
            "onSubscribeUnSubscribeFailure: " + viewModel._shopPopUpState.value.offerObject
          )
          viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel._omnoPopUpFlow.emit(OfferState.Error(failureMessage))
          }
        }
      }
    )
  }
}
