/*
 * Emits a Success event that carries the currently selected offer.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import events.OfferActionEvent

internal suspend fun emitSubscribeSuccess(model: QuataRaViewModel) {
    // Needs offerData to be set, because a null value throws here.
    val offer = model.offerDataState.value.offerData!!
    model.messageEvents.emit(OfferActionEvent.Success(offer))
}
