package com.galbenia.jazzworld.data.model.myaccount

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * To create MyAccount data class
 */

data class MyccountRequest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
