/*
 * Holds a request whose six properties are all mutable and null by default, so callers can create
 * it empty and fill fields afterwards.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse

import androidx.annotation.Keep
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

@Keep
data class RecommendedSectionRequest (

    var balance: String? = null,

    var isDynamic: String? = null,

    var requestHeaders: RequestHeadersMSA? = null,

    var requestConfig: String? = null,

    var timeStamp: String? = null,

    var requestString: String? = null

)
