/*
 * Span lookup that gives positions 5, 6 and 7 a span of 5 and every other position a span of 3.
 */
package com.galbenia.jazzworld.usecase

import androidx.recyclerview.widget.GridLayoutManager

class FeaturedSpanLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (position) {
            5, 6, 7 -> 5
            else -> 3
        }
    }
}
