/*
 * Status-change response whose fields all default to null; only responseCode and responseDesc are
 * var, so only those two can be reassigned after construction.
 */
package com.galbenia.jazzworld.appmodels.notifications.response

data class NotificationsChangeStatusResponse(

    val msg: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
