package com.galbenia.jazzworld.presentation.ui.screens.shop

import viewstate.ShopViewState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class UpdateOffersStateAction(
    private val model: ShopViewModel,
    private val list: ArrayList<OfferObject>
) {
    fun invoke() {
        // The cast throws if the view state isn't a ShopViewState. The copy replaces only
        // offerList.
        val current = model.viewState.value as ShopViewState
        model.setListDataSource(current.copy(offerList = list))
    }
}
