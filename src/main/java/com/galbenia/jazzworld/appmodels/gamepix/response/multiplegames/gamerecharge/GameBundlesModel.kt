/*
 * Carries result and response status text alongside the bundle payload in data; every field is
 * nullable and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge

data class GameBundlesModel(
    var resultCode: String? = null,
    var msg: String? = null,
    var execTime: String? = null,
    var data: DataBundle? = null,
    var responseCode: String? = null,
    var responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
