/*
 * Tiles payload: parsed Tiles, a hash and a tilesResponse string, each nullable.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dashboardtiles.response

data class Data(
    val tiles: Tiles? = null,
    val hash: String? = null,
    val tilesResponse: String? = null
)
