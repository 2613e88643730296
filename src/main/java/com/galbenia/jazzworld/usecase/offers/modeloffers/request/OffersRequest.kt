/*
 * Holds the parameters of an offers request; every field is mutable and nullable except version,
 * which defaults to "1".
 */
package com.galbenia.jazzworld.usecase.offers.modeloffers.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Because this is a data class, equals and copy cover all nine properties, including
 * requestHeaders and timeStamp.
 */
data class OffersRequest (
        var network : String?= null,
        var type : String?= null,
        var packageInfo : String?= null,
        var ecareName : String?= null,
        var version : String  = "1",

        var requestHeaders: RequestHeadersMSA?= null,
        var requestConfig : String?= null,
        var timeStamp : String?= null,
        var requestString : String? = null
)
