/*
 * Sends the entered text as a new comment on the view model's current feed and applies the result
 * to shared UI state. On success the returned comment goes to the top of the list, the feed's
 * comment count rises by one, and the new count is broadcast on the feed event bus. On failure the
 * API message becomes an error event.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.data.model.CommentRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class PostAddCommentTask(
    private val text: String,
    private val viewModel: PostViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = CommentRequest(text)
        val result = viewModel.addCommentUseCase(viewModel.feedId, request)

        if (result is ApiResult.Success) {
            result.data.data.let { comment ->
                // The new count is taken from the feed as it was before the update
                val feed = viewModel._uiState.value.feed
                // For example, a feed count of 4 gives 5, while a missing feed gives 1.
                val newCount = feed?.commentsCount?.plus(1) ?: 1
                viewModel._uiState.update { state ->
                    state.copy(
                        comments = listOf(comment) + state.comments,
                        feed = state.feed?.copy(commentsCount = newCount),
                        newCommentId = comment.id
                    )
                }
                // No broadcast happens when there was no feed. When this same count later reaches
                // PostFeedEventCollector for this feed, it already matches, so state is left
                // unchanged.
                if (feed != null) {
                    viewModel.feedEventBus.emit(FeedEvent.CommentCountUpdated(feed.id, newCount))
                }
            }
        } else if (result is ApiResult.Error) {
            viewModel._uiState.update { it.copy(errorEvent = ErrorEvent(message = result.message)) }
        }
    }
}
