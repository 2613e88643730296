/*
 * Adapts an index-based item lambda for a lazy list: it looks up the item at the index and passes
 * both to itemContent, leaving the LazyItemScope unused.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class AudioCircleSearchListingItemContent(
    private val items: List<Any>,
    private val itemContent: @Composable (index: Int, item: Any) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // get throws for any index outside 0 until items.size.
        val item = items.get(index)
        itemContent(
            index,
            item
        )
    }
}
