/*
 * Carries one nullable price string, which defaults to null.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response

data class CheckPriceSubscribeModel(
    var price: String? = null)
