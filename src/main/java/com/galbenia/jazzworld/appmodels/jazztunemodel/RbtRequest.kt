/*
 * Request body holding a numeric rbtCode and RequestHeadersMSA, plus optional config, timestamp
 * and request string, all nullable.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RbtRequest(

    var rbtCode: Int?=null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString : String? = null

)
