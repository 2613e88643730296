package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.core.event.FeedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects feed events (repost, reaction, comment count, deletions) and applies them to local state.
 */
internal class CommunityPostsFeedEventCollector(
    private val delegate: CommunityPostsDelegate
) : FlowCollector<FeedEvent> {

    override suspend fun emit(value: FeedEvent) {
        val event = value
        // Each branch touches only the post with the event's id; an id not in the list changes
        // nothing.
        when (event) {
            is FeedEvent.RepostUpdated -> {
                // A repost update also resets the post type to standard and replaces the repost
                // data and counts in one copy.
                delegate.updatePost(event.feedId) { post ->
                    post.copy(
                        postKind = PostType.STANDARD,
                        repost = event.repost,
                        repostCount = event.repostCount,
                        hasUserReposted = event.hasUserReposted
                    )
                }
            }
            is FeedEvent.ReactionUpdated -> {
                delegate.updatePost(event.feedId) { post ->
                    post.copy(
                        reactions = event.reactions,
                        reactionPayload = event.reactionPayload
                    )
                }
            }
            is FeedEvent.CommentCountUpdated -> {
                delegate.updatePost(event.feedId) { post ->
                    post.copy(
                        commentsCount = event.commentsCount
                    )
                }
            }
            is FeedEvent.PostDeleted -> {
                // Removing an id already gone leaves the list as is, but the count below still
                // drops by one, floored at zero.
                delegate.mutator.update { state ->
                    val updatedPosts = state.posts.filter { it.id != event.feedId }
                    // Community stays null when it was null; the count is decremented only on an
                    // existing community.
                    state.copy(
                        posts = updatedPosts,
                        community = state.community?.copy(
                            postsCount = (state.community.postsCount - 1).coerceAtLeast(0)
                        )
                    )
                }
            }
            is FeedEvent.CommentDeleted -> {
                // Not reflected in the posts list.
            }
            is FeedEvent.FollowingCountChanged -> {
                // Not reflected in the posts list.
            }
        }
    }
}
