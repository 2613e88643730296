package com.galbenia.dallalia.features.createAudioCircle.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the wheel to the initial item; in loop mode the position is offset into the middle
 * of the virtual list.
 */
internal class WheelColumnScrollToInitialItem(
    private val loop: Boolean,
    private val virtualCount: Int,
    private val initialIndex: Int,
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val position = if (loop) {
            // With virtualCount 1000 and initialIndex 3 this gives 503, leaving room to scroll
            // either way.
            val virtualMiddleStart = virtualCount / 2
            virtualMiddleStart + initialIndex
        } else {
            initialIndex
        }
        listState.scrollToItem(position)
    }
}
