/*
 * Span lookup that gives every position a span of one, whatever its index.
 */
package com.galbenia.jazzworld.usecase

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanLookupAlt : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
