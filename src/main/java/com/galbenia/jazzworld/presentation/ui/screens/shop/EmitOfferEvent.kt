package com.galbenia.jazzworld.presentation.ui.screens.shop

import B1.ShopEvent

suspend fun ShopViewModel.emitOfferEvent(model: ShopViewModel) {
    // This throws if the model holds no offer object.
    model.omnoPackageServicesRemoteDataSource.emit(ShopEvent.Offer(model.offerData().offerObject()!!))
}
