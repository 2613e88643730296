/*
 * Holds a card-deletion request: tokenized card number and validation token plus ids, msisdn, MSA
 * headers and metadata; every field is mutable and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class DeleteCreditCardRequest(
    var id: String? = null,
    var correlationId: String? = null,
    var tokenizedCardNumber: String? = null,
    var validationToken: String? = null,
    var msisdn: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
