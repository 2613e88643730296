/*
 * Carries a logout response's values as read-only, nullable properties that default to null, so
 * any field that is not given stays null.
 */
package com.galbenia.jazzworld.network.genericapis.logout

data class LogoutResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null
)
