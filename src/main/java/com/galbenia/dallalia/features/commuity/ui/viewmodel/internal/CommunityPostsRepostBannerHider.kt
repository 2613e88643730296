package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Hides the repost success banner after a delay.
 */
internal class CommunityPostsRepostBannerHider(
    private val delegate: CommunityPostsDelegate
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The banner hides 5000 ms (5 s) after this starts, unless the coroutine is cancelled
        // first.
        delay(5000)
        delegate._showRepostBanner.value = false
    }
}
