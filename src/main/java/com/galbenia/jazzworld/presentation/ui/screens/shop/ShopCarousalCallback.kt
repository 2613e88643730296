/*
 * Relays shop carousel results to the view model from coroutines on Dispatchers.IO. Failures
 * become a ShopEvent.Text on the widget carousel events. Successes publish the widget list to
 * _shopListItems before signalling ShopEvent.Empty.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.lifecycle.viewModelScope
import uievents.ShopEvent
import com.galbenia.jazzworld.data.appmodels.shop.ShopCarousalList
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopCarousalListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger
import app.util.AppUtils

/**
 * Forwards the shop carousal callbacks to [ShopViewModel].
 */
class ShopCarousalCallback(
    private val model: ShopViewModel
) : OnShopCarousalListeners {

    override fun onShopCarousalFailed(errorMessage: String?, errorCode: String) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // The `!!` depends on this check having passed; otherwise an empty Text is sent, so
            // collectors still get a result.
            if (AppUtils.isNotEmptyString(errorMessage)) {
                model._widgetCarouselEvents.emit(ShopEvent.Text(errorMessage!!))
            } else {
                model._widgetCarouselEvents.emit(ShopEvent.Text(""))
            }
        }
    }

    override fun onShopCarousalSuccess(shopCarousal: ShopCarousalList?) {
        AppLogger.log("TAG_CRASH_SHOP", "onShopCarousalSuccess: here")
        model.viewModelScope.launch(Dispatchers.IO) {
            // A null carousel or widget list leaves _shopListItems unchanged, yet Empty is still
            // emitted below.
            shopCarousal?.widgetMainResponseList?.let { widgets ->
                AppLogger.log("TAG_CRASH_SHOP", "onShopCarousalSuccess: widgetMainResponseList != null: ${widgets.size}")
                model._shopListItems.value = widgets
            }
            model._widgetCarouselEvents.emit(ShopEvent.Empty(""))
        }
    }
}
