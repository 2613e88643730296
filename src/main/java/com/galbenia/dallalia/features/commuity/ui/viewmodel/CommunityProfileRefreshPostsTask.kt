package com.galbenia.dallalia.features.commuity.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

// Refreshes the community posts as part of the profile refresh.
internal class CommunityProfileRefreshPostsTask(
    private val model: CommunityProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the posts refresh completes, which holds open the caller's scope and its
     * isRefreshing flag.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.postsDelegate.refreshFromOrchestrator()
    }
}
