/*
 * Deletes the given post through the view model's use case. On success it broadcasts the deletion
 * on the feed event bus and flags the UI state as deleted. On failure it surfaces the API message
 * as an error event.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PostDeletePostTask(
    private val feed: Feed,
    private val viewModel: PostViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A group id is passed only to a moderator with a positive id, so a groupId of 0 sends
        // null.
        val useGroupToken = feed.isGroupModerator && feed.groupId > 0
        val result = viewModel.deletePostUseCase(
            feed.id,
            if (useGroupToken) feed.groupId else null
        )
        if (result is ApiResult.Success) {
            // The bus is notified before local state marks the post deleted.
            viewModel.feedEventBus.emit(FeedEvent.PostDeleted(feed.id))
            viewModel._uiState.update { it.copy(postDeleted = true) }
        } else if (result is ApiResult.Error) {
            viewModel._uiState.update { it.copy(errorEvent = ErrorEvent(message = result.message)) }
        }
    }
}
