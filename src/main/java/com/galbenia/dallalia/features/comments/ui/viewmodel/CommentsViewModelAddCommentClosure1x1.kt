/*
 * Submits a comment on one post and applies the result to the shared state of a CommentsViewModel.
 * On success the comment count, the feed event bus, analytics and the UI state are updated in that
 * order. On error only the UI state's error changes.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel

import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.data.model.CommentRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.ErrorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class CommentsViewModelAddCommentClosure1x1(
    private val text: String,
    private val mentionedUserIds: List<Int>,
    private val viewModel: CommentsViewModel,
    private val postId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Duplicates are dropped and an empty list becomes null, so [5, 5, 7] sends [5, 7] and []
        // sends no mention list.
        val uniqueUserIds = mentionedUserIds.distinct().takeIf { it.isNotEmpty() }
        val request = CommentRequest(comment = text, mentionedUserIds = uniqueUserIds)
        when (val result = viewModel.addCommentUseCase(postId = postId, request = request)) {
            is ApiResult.Success -> {
                val newComment = result.data.data
                // The emit on the next line reads this count, so the increment must come first.
                viewModel.commentsCount += 1
                viewModel.feedEventBus.emit(FeedEvent.CommentCountUpdated(postId, viewModel.commentsCount))
                DallaLiaAnalytics.log(
                    "engagement",
                    mapOf("action_type" to "comment", "post_id" to postId),
                )
                viewModel._uiState.update {
                    it.copy(
                        comments = listOf(newComment) + it.comments,
                        refreshList = true,
                    )
                }
            }

            is ApiResult.Error -> viewModel._uiState.update {
                it.copy(
                    error = ErrorEvent(result.message),
                )
            }
        }
    }
}
