/*
 * Event types published when a feed post or a user's following count changes; each subtype carries
 * the post or user id it targets and the new values a subscriber should apply.
 */
package com.galbenia.dallalia.core.event

import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost

/**
 * Sealed, so a when over a FeedEvent can cover all six subtypes with no else branch.
 */
sealed class FeedEvent {
    data class CommentCountUpdated(
        val feedId: Int, val commentsCount: Int
    ) : FeedEvent()

    data class ReactionUpdated(
        val feedId: Int, val reactions: Int, val reactionPayload: ReactionPayload?
    ) : FeedEvent()

    data class RepostUpdated(
        val feedId: Int, val repost: Repost?, val repostCount: Int, val hasUserReposted: Boolean
    ) : FeedEvent()

    data class PostDeleted(
        val feedId: Int
    ) : FeedEvent()

    data class FollowingCountChanged(
        val userId: Int, val followingCount: Int
    ) : FeedEvent()

    data class CommentDeleted(
        val feedId: Int, val commentId: Int
    ) : FeedEvent()

}
