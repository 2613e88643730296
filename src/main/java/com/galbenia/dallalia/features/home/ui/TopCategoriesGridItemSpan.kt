package com.galbenia.dallalia.features.home.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.galbenia.dallalia.entity.Category

/**
 * Span provider for grid items; resolves the span from the item's index and category.
 */
class TopCategoriesGridItemSpan(private val span: (LazyGridItemSpanScope, index: Int, Category) -> GridItemSpan, private val items : List<Category>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must fall within items, or the lookup throws; the span callback gets the category
     * at that index.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return span(p1, p2, items[p2])
    }
}
