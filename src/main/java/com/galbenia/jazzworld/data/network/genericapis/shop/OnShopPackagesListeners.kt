/*
 * Callback pair reporting shop packages results: offer data on success, error text and optional
 * code otherwise.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData

interface OnShopPackagesListeners {
    fun onShopPackagesSuccess(offerData: OfferData?)
    fun onShopPackagesFailed(errorText: String?, errorCode: String = "")
}
