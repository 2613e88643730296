package com.galbenia.jazzworld.appmodels.sharefeebback.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Request to get share feedback Data
 */
data class GetIssuesRequest(val storeId: String? = null,
                            var requestHeaders: RequestHeadersMSA? = null,
                            var requestConfig: String? = null,
                            var timeStamp: String? = null,
                            var requestString: String? = null)
