package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

// Animates the banner pager to the given page when launched in a coroutine scope.
internal class AudioCircleBannerPageScroll(
    private val pagerState: PagerState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is unused; the animation runs in whatever coroutine calls invoke and
     * suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // animateScrollToPage coerces an out-of-range index into the pager's valid page range.
        pagerState.animateScrollToPage(index)
    }
}
