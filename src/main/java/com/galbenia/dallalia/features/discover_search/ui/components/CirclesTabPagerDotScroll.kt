/*
 * Packages a pager and target page as a suspend function that animates the pager to that page when
 * invoked.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class CirclesTabPagerDotScroll(
    private val pagerState: PagerState,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index)
    }
}
