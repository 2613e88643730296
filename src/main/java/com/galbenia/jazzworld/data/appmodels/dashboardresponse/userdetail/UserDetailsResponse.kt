/*
 * Wraps a user-details reply, holding status codes, descriptive strings and the payload.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail

import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsResponseData

/**
 * Only data is mutable, and every field defaults to null.
 */
data class UserDetailsResponse(
    val msg: String? = null,
    var data: UserDetailsResponseData? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
