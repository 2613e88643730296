/*
 * Dynamic dashboard request; checkWidget and checkChild are fixed once built, the rest can be set
 * later, and identifer starts empty rather than null.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class DynamicDashboardRequest(
    val checkWidget: String? = null,
    val checkChild: String? = null,
    var identifer: String? = "",
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
