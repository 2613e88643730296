package com.galbenia.jazzworld.appmodels.sharefeebback.request

import com.galbenia.jazzworld.appmodels.requestheadermsa.RequestHeadersMSA

/**
 * Request to get share feedback Data
 */
data class GetIssuesRequest(val storeId: String? = null,
                            var requestHeaders: RequestHeadersMSA? = null,
                            var requestConfig: String? = null,
                            var timeStamp: String? = null,
                            var requestString: String? = null)
