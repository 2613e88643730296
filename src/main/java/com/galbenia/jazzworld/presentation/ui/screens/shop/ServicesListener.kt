package com.galbenia.jazzworld.presentation.ui.screens.shop

import B1.ShopServicesEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopServicesListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger
import m5.StringUtils

class ServicesListener(
    private val model: ShopViewModel,
    private val listeners: OnShopServicesListeners,
) : OnShopServicesListeners {
    override fun onShopServicesSuccess(shopServicesObjects: List<*>?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            if (shopServicesObjects != null) {
                storeOmnoServices(model, shopServicesObjects)

                // The Data event carries an empty string; observers learn of new data from the
                // services stored just before, not from this payload.
                getServicesEvents(model).emit(ShopServicesEvent.Data(""))

                // The wrapped listener is called after the event is emitted, on the IO dispatcher,
                // not on the main thread.
                listeners.onShopServicesSuccess(shopServicesObjects)

                AppLogger.log("TAG_SERVICES", "onShopServicesSuccess: shopServicesObjects: " + shopServicesObjects)
            } else {
                // A null list is reported as a Message with empty text, the same as a failure
                // without a message.
                getServicesEvents(model).emit(ShopServicesEvent.Message(""))
            }
        }
    }

    override fun onShopServicesFailed(value: String?, errorCode: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            if (StringUtils.isNotNullOrEmpty(value)) {
                // The check above ensures value is non-null here, so the !! cannot throw.
                getServicesEvents(model).emit(ShopServicesEvent.Message(value!!))
            } else {
                getServicesEvents(model).emit(ShopServicesEvent.Message(""))
            }
        }
    }
}
