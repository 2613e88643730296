package app.valreren

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

// Content type lookup for the tile grid: touches the item and reports no content type.
class TileItemGetter(private val items: List<TilesListItem>) : Function1<Int, Any?> {
    /**
     * Indexing throws for an out-of-range index even though the result is discarded; null means no
     * content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
