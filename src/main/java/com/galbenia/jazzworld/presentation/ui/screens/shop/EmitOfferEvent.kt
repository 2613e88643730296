/*
 * Emits the popup state's current offer as an Offer subscribe event.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import uievents.ShopEvent

suspend fun ShopViewModel.emitOfferEvent(model: ShopViewModel) {
    model._subscribeEvents.emit(ShopEvent.Offer(model._popUpOpenCloseState.value.offerObject!!))
}
