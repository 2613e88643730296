package app.shop.quatara

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AppConfig
import app.dailyreward.events.RoxOfferState
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.RoxSubscribeUnSubscribeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RoxOffersViewModel : ViewModel(){

    class OfferSubscribeListener(private val viewModel: RoxOffersViewModel) : RoxSubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
        override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
            // Each callback launches a new coroutine on the IO dispatcher in viewModelScope, so
            // the emit runs off the calling thread and is cancelled when the view model is
            // cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = OfferDetailsEmitter(viewModel))
        }

        override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) {
            viewModel.viewModelScope.launch(Dispatchers.IO, block = OfferSelectedEmitter(failureMessage, viewModel))
        }

        override fun onSubscribeUnSubscribeFailureForDialog(offerData: RoxOfferObject) {
            viewModel.viewModelScope.launch(Dispatchers.IO, block = OfferBottomLabelEmitter(offerData, viewModel))
        }

    }

    class OfferSortOrderComparator : Comparator<RoxOfferObject> {
        override fun compare(o1: RoxOfferObject, o2: RoxOfferObject): Int {
            // A missing or non-numeric sortOrder counts as 0, so such offers sort ahead of any
            // offer with a positive order, e.g. null, "3", "x" sorts as null, "x", "3".
            return compareValues(
                o1.sortOrder?.toIntOrNull() ?: 0,
                o2.sortOrder?.toIntOrNull() ?: 0)
        }
    }

    private class SubscribeRequestCoroutine(
        private val context: Context,
        private val viewModel: RoxOffersViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // With no network the coroutine returns before anything is emitted, so no state is
            // cleared and no request is sent.
            if (!AppUtils.isNetworkAvailable(context)) return

            // Resets the message state to Empty before the request, so a message from an earlier
            // attempt is not shown again.
            viewModel.messageEvents.emit(RoxOfferState.Empty)
            val popupOfferObj = viewModel.popupsState.value.offerObject
            // A null action type is sent as an empty string.
            val actionType = viewModel.popupsState.value.actionType ?: ""

            val rolledDate = AppConfig.currentDateLocal()
            RoxSubscribeUnSubscribeApi.requestRoxOfferSubscribeUnSubscribe(
                context,
                rolledDate,
                popupOfferObj,
                actionType,
                AppConfig.currentDateLocal(),
                OfferSubscribeListener(viewModel)
            )
        }
    }

}
