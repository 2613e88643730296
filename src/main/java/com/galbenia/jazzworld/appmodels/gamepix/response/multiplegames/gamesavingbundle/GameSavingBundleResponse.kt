/*
 * Holds three status fields, resultCode, msg and execTime, each read-only and defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamesavingbundle

data class GameSavingBundleResponse(
    val resultCode: String? = null,
    val msg: String? = null,
    val execTime: String? = null
)
