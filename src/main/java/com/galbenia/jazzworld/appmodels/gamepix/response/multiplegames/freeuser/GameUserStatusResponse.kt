/*
 * Top-level user-status response whose data field holds the Data payload. Every field defaults to
 * null, and data, responseCode and responseDesc are var, so they can be reassigned after
 * construction.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser

data class GameUserStatusResponse(
    val resultCode: String? = null,
    val msg: String? = null,
    val execTime: String? = null,
    var data: Data? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig:String? = null,
    val dataString: String? = null
)
