/*
 * Models a token response; every property defaults to null when absent.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response

data class GameTokenResponse
(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    val execTime: String? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString : String? = null

)
