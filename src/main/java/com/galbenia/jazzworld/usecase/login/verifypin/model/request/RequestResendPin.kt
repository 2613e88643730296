package com.galbenia.jazzworld.usecase.login.verifypin.model.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Used for Otp resend request
 */
data class RequestResendPin(
    var msisdn: String? = null,
    var uc: String? = null,
    var hashKey: String? = null,
    var updateFbId: String? = null,
    var identifer: String? = "",
    var facebookId: String? = "",
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
