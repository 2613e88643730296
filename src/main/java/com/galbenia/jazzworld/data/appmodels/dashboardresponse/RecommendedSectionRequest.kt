/*
 * Carries the fields of a recommended-section request; every property is a nullable var defaulting
 * to null, so callers can fill it in after construction.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RecommendedSectionRequest(
    var balance: String? = null,
    var isDynamic: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
