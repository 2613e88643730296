package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference

/** Column spans for an eight-column grid; four or eight tiles share rows evenly. */
class EightTileSpanLookup(
    private val tiles: AtomicReference<ArrayList<TilesListItem>?>
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Four or eight tiles take span 2, so four fit in each eight-column row; any other count gives
     * every tile a full row. A null list throws.
     */
    override fun getSpanSize(position: Int): Int {
       return when (tiles.get()!!.size) {
            8, 4 -> 2
            else -> 8
        }
    }

}
