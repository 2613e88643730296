/*
 * Suspending effect that watches a lazy list's scroll position and keeps followTail in sync. It
 * clears the flag when scrolledUp reports upward movement, and sets it when isAtListBottom matches
 * the last visible index against the item count.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal class MessagesSheetFollowTailEffect(
    private val listState: LazyListState,
    private val followTail: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The previous position starts at the current position, so the first emission compares the
        // position with itself.
        var prevIndex = listState.firstVisibleItemIndex
        var prevOffset = listState.firstVisibleItemScrollOffset
        snapshotFlow { scrollPosition(listState) }
            .collect { (firstIdx, firstOff) ->
                if (scrolledUp(prevIndex, prevOffset, firstIdx, firstOff)) {
                    followTail.value = false
                }
                prevIndex = firstIdx
                prevOffset = firstOff
                val layoutInfo = listState.layoutInfo
                val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
                // -1 stands for no visible items, for example an empty list.
                val lastVisibleIndex = lastVisible?.index ?: -1
                // This check runs after the scroll-up test, so a position that counts both as
                // scrolled up and as at the bottom ends with followTail set to true.
                if (isAtListBottom(lastVisibleIndex, layoutInfo.totalItemsCount)) {
                    followTail.value = true
                }
            }
    }
}

private fun scrollPosition(state: LazyListState): Pair<Int, Int> {
    return state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset
}
