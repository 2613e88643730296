package com.galbenia.jazzworld.presentation.ui.screens.shop

import android.content.Context
import uievents.ShopEvent
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData

internal class OfferDataHandler(
    private val `it`: OfferData?,
    private val model: ShopViewModel,
    private val context: Context
) {
    suspend operator fun invoke() {
        if (`it` != null) {
            // State is applied before the data event is emitted. Null data emits an empty Text
            // instead.
            model.processOffers(`it`.tabList, `it`.recommenedOfferList, context)
            // a copy: the data source adds the recommended offers to the object it handed over before (its cached ones)
            model._offerData.emit(`it`.copy())
        } else {
            model._packagesLoadingEvents.emit(ShopEvent.Text(""))
        }

    }
}
