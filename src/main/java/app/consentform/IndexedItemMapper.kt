/*
 * Wraps a tile list and a transform into an index function that returns the transformed tile at
 * that index.
 */
package app.consentform

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

class IndexedItemMapper(
    private val transform: (TilesListItem) -> Any?,
    private val items: List<TilesListItem>,
) : (Int) -> Any? {
    fun itemAt(index: Int): Any? = transform(items[index])

    override fun invoke(index: Int): Any? = itemAt(index)
}
