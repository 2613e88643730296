package com.galbenia.jazzworld.data.appmodels.support.view_complaints.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Represents a request for retrieving the history of complaints associated with a specific user.
 *
 * @property msisdn The phone number (MSISDN) associated with the user's complaint history. This identifies the user.
 * @property requestHeaders An optional object containing the headers of the request.
 * @property requestConfig An optional configuration to be applied to the request.
 * @property timeStamp The timestamp for the request.
 * @property requestString A string representation of the request details.
 */
data class ComplaintHistoryRequest(
    var msisdn: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
