package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Coroutine body that hides the repost banner after five seconds. */
internal class DiscoverSearchRepostBannerHider(
    private val viewModel: DiscoverSearchViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the enclosing scope is cancelled during the delay, the banner is never hidden by this
        // body.
        delay(5000L)
        viewModel._showRepostBanner.value = false
    }
}
