/*
 * Bridges shop package callbacks into view-model coroutines: success data goes to OfferDataHandler
 * on the IO dispatcher, and failures go to EmitOffersStringEvent on the main dispatcher.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.data.network.genericapis.shop.OnShopPackagesListeners
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackagesListener(
    private val model: ShopViewModel,
    private val context: Context,
) : OnShopPackagesListeners {
    override fun onShopPackagesSuccess(data: OfferData?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            OfferDataHandler(data, model, context)()
        }.invokeOnCompletion {
            // The completion cause is non-null only when the handler coroutine failed or was
            // cancelled.
            if (it != null) OfferFailureHandler(model)(it)
        }
    }

    override fun onShopPackagesFailed(value: String?, errorCode: String) {
        model.viewModelScope.launch(Dispatchers.Main) {
            EmitOffersStringEvent(value, model)()
        }
    }
}
