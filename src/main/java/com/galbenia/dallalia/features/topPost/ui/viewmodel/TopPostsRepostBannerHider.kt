package com.galbenia.dallalia.features.topPost.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Hide the repost success banner after 5 seconds with a delay
 */
internal class TopPostsRepostBannerHider(
    private val model: TopPostsViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Waits 5000 ms before hiding; if the scope is cancelled during the delay, the banner stays
     * visible.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        model._showRepostBanner.value = false
    }
}
