/*
 * Span lookup that picks each item's span from the tile count, with some counts also depending on
 * position.
 */
package com.galbenia.jazzworld.usecase

import androidx.recyclerview.widget.GridLayoutManager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem

class TileCountSpanLookup(private val tiles: ArrayList<TilesListItem>) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // The size is read on every call. For example, 7 tiles give positions 0 to 4 a span of 2
        // and positions 5 and 6 a span of 5. Any count not listed, such as 3, gives every position
        // 10.
        return when {
            tiles.size == 10 || tiles.size == 5 -> 2
            tiles.size == 2 -> 5
            tiles.size == 6 -> {
                when (position) {
                    5 -> 10
                    else -> 2
                }
            }
            tiles.size == 7 -> {
                when (position) {
                    5, 6 -> 5
                    else -> 2
                }
            }
            else -> 10
        }
    }
}
