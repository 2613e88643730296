package com.galbenia.jazzworld.usecase.myworld.adapters

import androidx.recyclerview.widget.GridLayoutManager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference

class MyWorldMultiListAdapter {
    class TileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        /**
         * These spans assume a grid of 6 columns. For example, 6 or 3 tiles take 2 spans each,
         * giving 3 per row.
         */
        override fun getSpanSize(position: Int): Int {
            return when {
                // Every branch dereferences the list with !!, so a null list throws while the
                // layout is being measured.
                tiles.get()!!.size == 6 || tiles.get()!!.size == 3 -> {
                    2
                }
                // With 5 tiles, the first three take 2+2+2 and the last two take 3+3, so each row
                // fills 6.
                tiles.get()!!.size == 5 -> {
                    when (position) {
                        3, 4 -> {
                            3
                        }
                        else -> {
                            2
                        }
                    }
                }
                // With 4 tiles, three take 2 each and the fourth spans the whole row of 6.
                tiles.get()!!.size == 4 -> {
                    when (position) {
                        3 -> {
                            6
                        }
                        else -> {
                            2
                        }
                    }
                }
                // With 2 tiles, each takes half of the 6 columns.
                tiles.get()!!.size == 2 ->
                    3
                else -> {
                    // Any other count, including 1, gets one full-width tile per row.
                    6
                }
            }
        }
    }


    /**
     * If there are 7 tiles, then the last three tiles will be 4 span, otherwise it will be 3 span.
     */
    class SevenTileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        /**
         * Assumes 12 columns: 4 tiles of 3 fill the first row, then 3 tiles of 4 fill the second.
         */
        override fun getSpanSize(position: Int): Int {
            return if (tiles.get()!!.size == 7) {
                when (position) {
                    4, 5, 6 -> {
                        4
                    }
                    else -> {
                        3
                    }
                }
            } else 3
        }
    }

    class EightTileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        /**
         * With 8 or 4 tiles, each takes 2 of 8 columns, four per row; any other count gets a full
         * row each.
         */
        override fun getSpanSize(position: Int): Int {
            return when {
                tiles.get()!!.size == 8 -> {
                    2
                }
                tiles.get()!!.size == 4 -> {
                    2
                }
                else -> {
                    8
                }
            }
        }
    }

    class ElevenTileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        /**
         * Assumes 12 columns, with 3 spans per tile giving four per row; the leftover tiles after
         * position 7 are stretched to fill the last row.
         */
        override fun getSpanSize(position: Int): Int {
            return when {
                tiles.get()!!.size == 11 -> {
                    when (position) {
                        // With 11 tiles, positions 8 to 10 form a row of three, each 4 wide.
                        8, 9, 10 -> 4
                        else -> 3
                    }
                }
                tiles.get()!!.size == 10 -> {
                    when (position) {
                        // With 10 tiles, positions 8 and 9 share the last row, each 6 wide.
                        8, 9 -> 6
                        else -> 3
                    }

                }
                tiles.get()!!.size == 9 -> {
                    when (position) {
                        // With 9 tiles, the final tile spans the full 12 columns.
                        8 -> 12
                        else -> 3
                    }

                }
                else -> {
                    3
                }
            }
        }
    }
}
