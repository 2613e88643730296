/*
 * Callback pair that carousal loading uses to report a parsed list or an error text.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import com.galbenia.jazzworld.data.appmodels.shop.ShopCarousalList

interface OnShopCarousalListeners {
    fun onShopCarousalSuccess(shopCarousalList: ShopCarousalList?)
    fun onShopCarousalFailed(errorText: String?, errorCode: String = "")
}
