/*
 * Wraps a nullable list of TilesListItem entries, null by default.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dashboardtiles.response

data class Tiles(
    val tilesList: List<TilesListItem>? = null
)
