/*
 * Request body for the BYOB price check and subscribe call. It carries the bundle fields on the
 * plain path, or only requestConfig and requestString once the request hash has been built.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class ByobCheckPriceAndSubRequest(
    var validity: String? = null,
    var data: String? = null,
    var onNetMin: String? = null,
    var offNetMin: String? = null,
    var sms: String? = null,
    var amount: String? = null,
    var offerName: String? = null,
    var action : String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig : String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
