/*
 * Span lookup that gives positions 5 to 8 a span of 5 and all others 4.
 */
package com.galbenia.jazzworld.usecase

import androidx.recyclerview.widget.GridLayoutManager

class TileSpanLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (position) {
            5, 6, 7, 8 -> 5
            else -> 4
        }
    }
}
