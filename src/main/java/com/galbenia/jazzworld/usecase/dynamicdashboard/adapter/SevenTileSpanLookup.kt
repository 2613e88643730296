package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference

/** Column spans for a grid of seven tiles; the last three share a row. */
class SevenTileSpanLookup(
    private val tiles: AtomicReference<ArrayList<TilesListItem>?>
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Seven tiles fill rows of twelve columns: four at span 3, then positions 4 to 6 at span 4.
     * Any other count gets span 3; a null list throws.
     */
    override fun getSpanSize(position: Int): Int {
        return when (tiles.get()!!.size) {
            7 -> when (position) {
                4, 5, 6 -> 4
                else -> 3
            }
            else -> 3
        }
    }

}
