package com.galbenia.dallalia.features.commuity.ui.viewmodel

import kotlinx.coroutines.CoroutineScope

// Refreshes the community info as part of the profile refresh.
internal class CommunityProfileRefreshInfoTask(
    private val model: CommunityProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the info refresh completes, which holds open the caller's scope and its
     * isRefreshing flag.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.infoDelegate.refreshFromOrchestrator()
    }
}
