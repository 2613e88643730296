/*
 * Picks each tile's width in a six-column grid from the tile count, so that each row adds up to
 * six columns.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference

/** Column spans for a six-column tile grid, chosen by the number of tiles. */
class MixedTileSpanLookup(
    private val tiles: AtomicReference<ArrayList<TilesListItem>?>
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when (tiles.get()!!.size) {
            6, 3 -> 2
            // Five tiles: three of width 2 fill one row, then positions 3 and 4 take 3 each.
            5 -> when (position) {
                3, 4 -> 3
                else -> 2
            }
            4 -> when (position) {
                3 -> 6
                else -> 2
            }
            // Two tiles split a row; any other count gives each tile all six columns.
            2 -> 3
            else -> 6
        }
    }

}
