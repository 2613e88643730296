/*
 * Callback pair that receives offer data on success, or error text plus an optional code on
 * failure.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop.rox

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData

interface OnQuataRaListeners {
    fun onQuataRaSuccess(offerData: RoxOfferData?)
    fun onQuataRaFailed(errorText: String?, errorCode: String = "")
}
