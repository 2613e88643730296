package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lazy list item content that renders the live chat message at the given index.
 */
class LiveChatMessageItemContent(
    private val items: List<LiveChatMessage>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items, so the lazy list count
        // must match items.size.
        val message = items[index]
        LiveChatMessageRow(message)
    }
}
