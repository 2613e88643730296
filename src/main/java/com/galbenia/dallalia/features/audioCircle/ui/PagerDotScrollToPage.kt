/*
 * When run as a suspend block with a coroutine scope, animates the given pager to the stored page
 * index.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class PagerDotScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the scroll animation finishes.
        pagerState.animateScrollToPage(index)
    }
}
