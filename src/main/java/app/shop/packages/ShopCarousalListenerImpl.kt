/*
 * Handles the callbacks of the shop carousel request through IO-dispatched coroutines in the view
 * model's scope. A failure puts an Error message on the VAS services flow. A success stores the
 * widget list as the offer list and its type grouping as the carousel state. It then emits an
 * empty MessageWithCode.
 */
package app.shop.packages

import androidx.lifecycle.viewModelScope
import app.dailyreward.events.MessageState
import app.util.AppLogger
import app.util.AppUtils
import app.util.groupWidgetsByType
import com.galbenia.jazzworld.data.appmodels.shop.ShopCarousalList
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopCarousalListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShopCarousalListenerImpl(private  val viewModel: ShopViewModel) : OnShopCarousalListeners {
    override fun onShopCarousalFailed(message: String?, errorCode: String) {
        viewModel.viewModelScope.launch (Dispatchers.IO){
            if (AppUtils.isNotEmptyString(message))
                viewModel.vasServicesFlow.emit(MessageState.Error(message!!))
            else
                viewModel.vasServicesFlow.emit(MessageState.Error(""))
        }
    }

    override fun onShopCarousalSuccess(response: ShopCarousalList?) {
        AppLogger.log("TAG_CRASH_SHOP", "onShopCarousalSuccess: here")
        viewModel.viewModelScope.launch (Dispatchers.IO){

            response?.widgetMainResponseList?.let {data ->

                AppLogger.log("TAG_CRASH_SHOP", "onShopCarousalSuccess: widgetMainResponseList != null: ${data.size}")

                viewModel.offerListState.value = data
                viewModel.carousalFlow.update {
                    groupWidgetsByType(data)
                }

            }

            // This is emitted even when the response or its widget list is null, so each success
            // callback produces exactly one message.
            viewModel.vasServicesFlow.emit(MessageState.MessageWithCode(""))
        }
    }
}
