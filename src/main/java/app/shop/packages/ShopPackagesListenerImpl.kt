/*
 * Turns shop package request callbacks into view-model state. A failure emits an Error on the
 * catalog flow. A success loads offers for the response's tabs and recommended list, then
 * publishes the response. A null response emits an Error instead.
 */
package app.shop.packages

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.MessageState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopPackagesListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShopPackagesListenerImpl(private val viewModel: ShopViewModel, private val context: Context) : OnShopPackagesListeners {

    // Once loading finishes (successfully or not), reset the catalog message state
    private fun assign(): (it: Throwable?) -> Unit {
        return {
            viewModel.viewModelScope.launch{
                viewModel.catalogFlow.emit(MessageState.MessageWithCode(""))
            }
        }
    }

    override fun onShopPackagesFailed(message: String?, errorCode: String) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (AppUtils.isNotEmptyString(message))
                viewModel.catalogFlow.emit(MessageState.Error(message!!))
            else
                viewModel.catalogFlow.emit(MessageState.Error(""))
        }
    }

    override fun onShopPackagesSuccess(response: OfferData?) {
        // invokeOnCompletion runs the reset handler once this coroutine ends, whether it ends
        // normally, by exception or by cancellation. As a result, a MessageWithCode follows even
        // the Error emitted below.
        viewModel.viewModelScope.launch(Dispatchers.Default){

            // The elvis branch runs only for a null response, because emit returns Unit rather
            // than null.
            response?.let { response ->
                val tabList = response.tabList
                viewModel.loadOffersWithTabs(tabList, response.recommenedOfferList, context)
                viewModel.offerDataState.emit(response)
            }?: viewModel.catalogFlow.emit(MessageState.Error(""))


        }.invokeOnCompletion(assign())
    }


}
