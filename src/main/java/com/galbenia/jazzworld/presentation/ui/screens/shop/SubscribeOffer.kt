package com.galbenia.jazzworld.presentation.ui.screens.shop

import B1.ShopEvent
import android.content.Context
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import x4.AppConfig
import m5.StringUtils

suspend fun ShopViewModel.subscribeOffer(
    context: Context,
    model: ShopViewModel,
) {
    // Without a network nothing is emitted, so observers see no Loading and no result.
    if (StringUtils.isNetworkAvailable(context)) {
        model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Loading)

        // The app key is passed for two separate parameters.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context,
            AppConfig.getAppKey(),
            model.offerData().offerObject(),
            model.offerData().offerDescription() ?: "",
            AppConfig.getAppKey(),
            SubscribeListener(model)
        )
    }
}
