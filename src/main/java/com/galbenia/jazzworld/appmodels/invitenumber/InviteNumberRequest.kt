/*
 * Describes an invite request to a receiver number; every field is optional, and the var ones can
 * be set after construction.
 */
package com.galbenia.jazzworld.appmodels.invitenumber

import androidx.annotation.Keep
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Unlike the other fields, senderMsisdn defaults to an empty string rather than null.
 */
@Keep
data class InviteNumberRequest(
        val fcmId: String? = null,
        val receiverMsisdn: String? = null,
        val type: String? = null,
        val network: String? = null,
        var senderMsisdn: String? = "",
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null
)
