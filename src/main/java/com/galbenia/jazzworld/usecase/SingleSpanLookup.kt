/*
 * Span lookup that gives every position a span of one.
 */
package com.galbenia.jazzworld.usecase

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
