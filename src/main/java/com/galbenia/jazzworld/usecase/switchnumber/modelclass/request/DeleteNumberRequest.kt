/*
 * Request payload with msisdn and storeId fixed at construction; headers, config, timestamp and
 * request string are vars that can be set afterwards.
 */
package com.galbenia.jazzworld.usecase.switchnumber.modelclass.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class DeleteNumberRequest(


    val msisdn: String? = null,
    val storeId: String? = null,
    var requestHeaders: RequestHeadersMSA?=null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
