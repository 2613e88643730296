/*
 * Wraps one nullable string payload, nested as GameTokenResponse.data.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response

data class Data
(
    val data: String? = null

)
