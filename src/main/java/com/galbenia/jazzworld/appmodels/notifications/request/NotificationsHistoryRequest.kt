/*
 * Request body for network and type plus headers, config, timestamp and request string; every
 * field is mutable, nullable and null by default.
 */
package com.galbenia.jazzworld.appmodels.notifications.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class NotificationsHistoryRequest(
    var network: String? = null,
    var type: String? = null,

    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
