package com.galbenia.jazzworld.data.appmodels.myaccount.barringdata

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Data class to hold request for Barring data
 * @property requestHeaders RequestHeadersMSA Header class to hold headers information
 * @property requestConfig String request configuration
 * @property timeStamp String? request time stamp
 * @property requestString String? request string
 * @constructor
 */
data class BarringDataRequest(
    var requestHeaders: RequestHeadersMSA ?= null,
    var requestConfig: String ?= null,
    var timeStamp:String ?= null,
    var requestString: String ?= null
)
