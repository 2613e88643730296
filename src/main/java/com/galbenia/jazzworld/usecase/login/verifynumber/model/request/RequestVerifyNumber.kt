package com.galbenia.jazzworld.usecase.login.verifynumber.model.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field is nullable and defaults to null, so a request can be built with no arguments and
 * filled in field by field.
 */
data class RequestVerifyNumber(
    var msisdn: String? = null,
    var uc: String? = null,
    var facebookId: String? = null,
    var hashKey: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null,
    var sosMsisdn: String? = null,
    /** "local" for a Pakistani number, "global" for any other. */
    var requestType: String? = null,
    /** "true" when the request goes out over mobile data. */
    var mobileData: String? = null
)
