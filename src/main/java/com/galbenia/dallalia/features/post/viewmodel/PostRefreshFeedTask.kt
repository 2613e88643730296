/*
 * Reloads the post for the view model's feed and stores it in UI state, keeping the moderator flag
 * that came with the route.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.entity.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PostRefreshFeedTask(
    private val viewModel: PostViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.getPostUseCase(viewModel.feedId)
        if (result is ApiResult.Success) {
            val loaded = result.data
            // The route flag can only raise isGroupModerator to true and never clears a flag the
            // server sent.
            val finalFeed = if (viewModel.routeIsGroupModerator && !loaded.isGroupModerator) {
                loaded.copy(isGroupModerator = true)
            } else {
                loaded
            }
            viewModel._uiState.update { it.copy(feed = finalFeed) }
        }
    }
}
