/*
 * Gathers the fields of a login request. Every field is nullable and defaults to null, so callers
 * may set any subset.
 */
package com.galbenia.jazzworld.usecase.login.model.jazzconnect.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class RequestLoginWithHeaderEnrichment(
     var authCode: String? = null,
     var fcm_id: String? = null,
     var referralCode: String? = null,
     var requestHeaders: RequestHeadersMSA? = null,
     var requestConfig: String? = null,
     var timeStamp: String? = null,
     var requestString: String? = null
)
