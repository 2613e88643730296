package com.galbenia.dallalia.features.commuity.discover_community.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

/** True when the user has scrolled to or near the bottom of the scroll. */
private fun isNearBottom(state: ScrollState): Boolean {
    val scrollMax = state.maxValue
    val scrollValue = state.value
    // When maxValue is 0 (content fits in view), we're not at "bottom" by scrolling
    if (scrollMax <= 0) return false
    // Scroll positions are in pixels. With maxValue 1000, any value from 900 up counts as near the
    // bottom.
    val threshold = 100
    return scrollValue >= scrollMax - threshold
}

/** Collects near-bottom scroll state and hands it to the load-more collector. */
internal class YourCommunitiesNearBottomEffect(
    private val scrollState: ScrollState,
    private val isLoadingMore: Boolean,
    private val onLoadMore: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow re-reads the scroll state whenever it changes and emits only when the
        // result differs, so the collector sees each switch between near and not near the bottom,
        // not every scroll step.
        snapshotFlow { isNearBottom(scrollState) }
            .collect(YourCommunitiesLoadMoreCollector(isLoadingMore, onLoadMore))
    }
}
