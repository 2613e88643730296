package com.galbenia.dallalia.features.profile.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ProfileRefreshJobs(
    private val model: ProfileViewModel
) : suspend (CoroutineScope) -> Job {
    // Starts the info and posts refreshes side by side; returns the posts job.
    override suspend fun invoke(scope: CoroutineScope): Job {
        // This launch is not returned, so callers waiting on the result wait only for posts, not
        // info.
        scope.launch { model.infoDelegate.refreshFromOrchestrator() }
        // Both launches share the scope, so cancelling it stops both refreshes.
        return scope.launch { model.postsDelegate.refreshFromOrchestrator() }
    }
}
