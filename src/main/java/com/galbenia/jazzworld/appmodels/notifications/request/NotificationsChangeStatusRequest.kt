/*
 * Request body naming a notification by id along with network and type; headers, config, timestamp
 * and request string, like every field, default to null.
 */
package com.galbenia.jazzworld.appmodels.notifications.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class NotificationsChangeStatusRequest(
    var network: String? = null,
    var type: String? = null,
    var notificationId: String? = null,

    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
