/*
 * Holds a status request as mutable nullable properties, all null until set.
 */
package com.galbenia.jazzworld.appmodels.golootlo.request.statusrequest

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Equality, hashCode and copy() cover all five constructor properties.
 */
data class GoLootLoStatusApiRequest(
    var startTrialPeriod: String? = null,
    var requestHeaders: RequestHeadersMSA?=null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null)
