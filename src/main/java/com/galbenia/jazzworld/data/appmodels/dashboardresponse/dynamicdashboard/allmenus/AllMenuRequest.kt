/*
 * Mutable request model holding version, app version, headers, config, timestamp and a request
 * string; each property starts null and can be set later.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class AllMenuRequest(
    var version: String? = null,
    var appVersion: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
