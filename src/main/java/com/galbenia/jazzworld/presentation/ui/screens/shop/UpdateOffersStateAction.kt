/*
 * Replaces only offersList in the view model's current list data source state, copying the rest
 * unchanged, via setListDataSource.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

internal class UpdateOffersStateAction(
    private val model: ShopViewModel,
    private val list: ArrayList<OfferObject>
) {
    fun invoke() {
        val current = model.listDataSourceFlow.value
        model.setListDataSource(current.copy(offersList = list))
    }
}
