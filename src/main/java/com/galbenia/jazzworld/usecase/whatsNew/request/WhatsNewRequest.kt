/*
 * Carries the fields of a what's-new request; every field is nullable and defaults to null, so
 * callers can set only those they need.
 */
package com.galbenia.jazzworld.usecase.whatsNew.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class WhatsNewRequest(
    var storeId: String? = null,
    var type: String? = null,
    var network: String? = null,
    var ecarename: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
