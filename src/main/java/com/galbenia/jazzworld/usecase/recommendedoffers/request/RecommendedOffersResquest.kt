package com.galbenia.jazzworld.usecase.recommendedoffers.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/*
Network Request
 */
data class RecommendedOffersResquest (
    val balance: String? = null,
    var type:String? = null,
    var network : String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp:String? = null,
    var requestString:String? = null
)
