/*
 * Request holder that bundles a store id, RequestHeadersMSA headers, a config, a timestamp and a
 * request string; every field is nullable, and only storeId is read-only.
 */
package com.galbenia.jazzworld.appmodels.submitcomplaint.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class ComplaintManagementRequest(
    val storeId: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null)
