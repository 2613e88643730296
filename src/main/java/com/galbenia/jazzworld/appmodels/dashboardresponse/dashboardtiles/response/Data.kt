/*
 * Carries the tiles with a hash and a raw tilesResponse string, all optional.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response

data class Data(
    val tiles: Tiles? = null,

    val hash: String? = null,

    val tilesResponse: String? = null

)
