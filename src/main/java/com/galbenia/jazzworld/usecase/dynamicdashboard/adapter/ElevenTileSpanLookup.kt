/*
 * Picks each tile's width in a twelve-column grid from the tile count and position; tiles before
 * position 8 take three columns, four per row.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference

/** Column spans for a twelve-column grid of nine to eleven tiles. */
class ElevenTileSpanLookup(
    private val tiles: AtomicReference<ArrayList<TilesListItem>?>
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return when (tiles.get()!!.size) {
            // Positions 8 to 10 take 4 columns each, so the last row holds three.
            11 -> when (position) {
                8, 9, 10 -> 4
                else -> 3
            }
            10 -> when (position) {
                8, 9 -> 6
                else -> 3
            }
            // With nine tiles, the ninth spans a full row.
            9 -> when (position) {
                8 -> 12
                else -> 3
            }
            else -> 3
        }
    }

}
