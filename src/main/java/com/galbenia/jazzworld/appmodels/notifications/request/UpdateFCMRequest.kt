/*
 * Request for updating an FCM id; all properties are nullable vars defaulting to null, so an empty
 * instance can be filled field by field.
 */
package com.galbenia.jazzworld.appmodels.notifications.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class UpdateFCMRequest(
    var fcmId: String? = null,
    var network: String? = null,
    var type: String? = null,
    var customerId: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
