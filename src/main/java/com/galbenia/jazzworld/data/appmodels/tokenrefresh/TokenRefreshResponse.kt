/*
 * Holds a token-refresh reply as nullable status strings plus a DataRefreshToken payload; every
 * field defaults to null, and only data, responseCode and responseDesc can be reassigned after
 * construction.
 */
package com.galbenia.jazzworld.data.appmodels.tokenrefresh

import com.galbenia.jazzworld.appmodels.tokenrefresh.DataRefreshToken

data class TokenRefreshResponse(
    val msg: String? = null,
    var data: DataRefreshToken? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
