package com.galbenia.dallalia.features.post.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PostRepostBannerHider(
    private val viewModel: PostViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hide the repost banner after five seconds
        delay(5000L)
        viewModel._showRepostBanner.value = false
    }
}
