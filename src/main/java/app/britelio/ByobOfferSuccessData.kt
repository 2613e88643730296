package app.britelio

import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse

/**
 * All fields are mutable. Only packageValidity defaults to empty rather than null.
 */
data class ByobOfferSuccessData(
    var action: String = "",
    var nameOfBundle: String? = null,
    var packageValidity: String? = "",
    var price: String? = null,
    var byobCheckPriceSubscribeResponse: ByobCheckPriceSubscribeResponse? = null
)
