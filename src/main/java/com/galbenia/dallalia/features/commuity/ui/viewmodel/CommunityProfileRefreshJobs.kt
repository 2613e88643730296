package com.galbenia.dallalia.features.commuity.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CommunityProfileRefreshJobs(
    private val viewModel: CommunityProfileViewModel
) : suspend (CoroutineScope) -> Job {
    // Starts the three refresh jobs side by side; the audio refresh job is returned.
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch(block = CommunityProfileRefreshInfoTask(viewModel))
        scope.launch(block = CommunityProfileRefreshPostsTask(viewModel))
        // Only this job is handed back, so joining or cancelling it leaves the two jobs launched
        // above untouched; they belong to the scope, not to it.
        return scope.launch {
            viewModel.audioDelegate.refreshFromOrchestrator()
        }
    }
}
