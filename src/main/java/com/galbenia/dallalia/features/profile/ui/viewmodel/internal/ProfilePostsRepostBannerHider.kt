package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ProfilePostsRepostBannerHider(
    private val delegate: ProfilePostsDelegate,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hide the repost banner after five seconds
        delay(5000L)
        delegate._showRepostBanner.value = false
    }
}
