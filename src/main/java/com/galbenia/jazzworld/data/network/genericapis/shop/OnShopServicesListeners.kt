/*
 * Callback pair reporting shop services results: a list of offer objects, or error text with
 * optional code.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

interface OnShopServicesListeners {
    fun onShopServicesSuccess(offerData: List<OfferObject>?)
    fun onShopServicesFailed(errorText: String?, errorCode: String = "")
}
