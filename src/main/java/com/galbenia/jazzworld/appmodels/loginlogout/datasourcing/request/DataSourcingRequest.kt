/*
 * Mutable request holder; every field defaults to null, so callers set only the values they need.
 */
package com.galbenia.jazzworld.appmodels.loginlogout.datasourcing.request

import androidx.annotation.Keep
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

@Keep
data class DataSourcingRequest(
    var dashboardRedirectiontype: String? = null,
    var bannerName: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
