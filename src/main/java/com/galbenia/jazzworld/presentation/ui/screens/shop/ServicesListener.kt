package com.galbenia.jazzworld.presentation.ui.screens.shop

import uievents.ShopEvent
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopServicesListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.AppLogger
import app.util.AppUtils

class ServicesListener(
    private val model: ShopViewModel,
    private val listeners: OnShopServicesListeners,
) : OnShopServicesListeners {
    override fun onShopServicesSuccess(shopServicesObjects: List<OfferObject>?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            if (shopServicesObjects != null) {
                model.setShopServicesObjects(shopServicesObjects)

                // The Data event carries an empty string; observers learn of new data from the
                // services stored just before, not from this payload.
                model._shopServicesEvents.emit(ShopEvent.Data(""))

                // The wrapped listener is called after the event is emitted, on the IO dispatcher,
                // not on the main thread.
                listeners.onShopServicesSuccess(shopServicesObjects)

                AppLogger.log("TAG_SERVICES", "onShopServicesSuccess: shopServicesObjects: " + shopServicesObjects)
            } else {
                // A null list is reported as a Message with empty text, the same as a failure
                // without a message.
                model._shopServicesEvents.emit(ShopEvent.Message(""))
            }
        }
    }

    override fun onShopServicesFailed(value: String?, errorCode: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            if (AppUtils.isNotNullOrEmpty(value)) {
                // The check above ensures value is non-null here, so the !! cannot throw.
                model._shopServicesEvents.emit(ShopEvent.Message(value!!))
            } else {
                model._shopServicesEvents.emit(ShopEvent.Message(""))
            }
        }
    }
}
