/*
 * Applies feed events from the shared bus to this view model's UI state. Only comment-count
 * changes and comment deletions for the view model's own feed are handled, and every other event
 * is ignored. Each branch returns the same state object when nothing would change.
 */
package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.core.event.FeedEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PostFeedEventCollector(private val viewModel: PostViewModel) : FlowCollector<FeedEvent> {
    override suspend fun emit(event: FeedEvent) {
        when (event) {
            is FeedEvent.CommentCountUpdated -> {
                // This return ends emit for this one event only, so collection goes on for later
                // events.
                if (event.feedId != viewModel.feedId) return
                viewModel._uiState.update { state ->
                    if (state.feed != null && state.feed.commentsCount != event.commentsCount) {
                        state.copy(feed = state.feed.copy(commentsCount = event.commentsCount))
                    } else state
                }
            }
            is FeedEvent.CommentDeleted -> {
                if (event.feedId != viewModel.feedId) return
                viewModel._uiState.update { state ->
                    val filtered = state.comments.filter { comment -> comment.id != event.commentId }
                    // An equal size means no comment had that id. If several comments share the
                    // id, all of them are removed.
                    if (filtered.size != state.comments.size) {
                        state.copy(comments = filtered)
                    } else {
                        state
                    }
                }
            }
            else -> {}
        }
    }
}
