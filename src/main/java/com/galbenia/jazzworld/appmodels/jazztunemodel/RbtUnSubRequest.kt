/*
 * Groups request fields, with headers held as a RequestHeadersMSA, into one data class.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every property defaults to null, so a no-argument constructor exists.
 */
data class RbtUnSubRequest(
    var action: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig:String? = null,
    var timeStamp :String? = null,
    var requestString: String? = null)
