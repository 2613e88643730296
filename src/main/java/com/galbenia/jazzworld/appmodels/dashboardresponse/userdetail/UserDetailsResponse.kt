/*
 * Wraps one response: status and description strings plus an optional UserDetailsResponseData
 * payload.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail

/**
 * Only data is var, so it alone can be swapped after construction.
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
