package com.galbenia.jazzworld.presentation.ui.screens.shop

import uievents.OfferEvent
import utils.StringUtils

internal class EmitOffersStringEvent(
    private val `it`: String?,
    private val model: ShopViewModel
) {
    /**
     * Always emits a Text event. An absent or empty value becomes an empty string.
     */
    suspend operator fun invoke() {
        if (StringUtils.isNotEmpty(`it`)) {
            model.offerEvents.emit(OfferEvent.Text(`it`!!))
        } else {
            model.offerEvents.emit(OfferEvent.Text(""))
        }
    }
}
