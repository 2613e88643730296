/*
 * Mutable holder for request headers plus three nullable strings; every field starts null and can
 * be set after construction.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RoamingStatusResquest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString:String? = null

)
