package model

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

/** What the support home shows: its option tiles. */
class SupportMainData(private val tiles: List<TilesListItem> = emptyList()) {
    fun getItems(): List<TilesListItem> = tiles
}
