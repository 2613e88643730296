/*
 * Wraps a mutable, nullable list of TilesListItem, where null and empty are distinct states.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response

data class Tiles(
    val tilesList: MutableList<TilesListItem>? = null
)
