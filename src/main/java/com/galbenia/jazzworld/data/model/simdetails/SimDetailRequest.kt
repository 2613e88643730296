/*
 * Request model pairing a headers object with three nullable strings, all null by default and
 * mutable after construction.
 */
package com.galbenia.jazzworld.data.model.simdetails

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class SimDetailRequest(
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig : String? = null,
    var timeStamp : String? = null,
    var requestString: String? = null
)
