package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.core.event.FeedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes mutation events to the matching feed update path.
 *
 * - [FeedEvent.RepostUpdated]             → update repost fields and set post type to STANDARD on both feeds
 * - [FeedEvent.ReactionUpdated]           → update reaction fields on both feeds
 * - [FeedEvent.CommentCountUpdated]       → update commentsCount on both feeds
 * - [FeedEvent.CommentDeleted]            → no-op
 * - [FeedEvent.FollowingCountChanged]     → no-op
 * - [FeedEvent.PostDeleted]               → remove from both feeds
 */
internal class HomeViewModelFeedEventCollector(
    private val viewModel: HomeViewModel
): FlowCollector<FeedEvent> {
    /**
     * Each event is applied before the next is received, so updates to the same feedId land in
     * arrival order.
     */
    override suspend fun emit(value: FeedEvent) {
        // Deleted comments and following-count changes leave the feeds untouched; only a post
        // deletion removes an entry, from both lists.
        when (value) {
            is FeedEvent.RepostUpdated        -> run {
                val repost = value.repost
                // A repost always forces postType to STANDARD, whatever type the post had before,
                // and the same transform runs on both feeds so either list shows matching counts.
                viewModel.updateBothFeeds(value.feedId) { feed ->
                    feed.copy(
                        postKind = PostType.STANDARD,
                        repost = repost,
                        repostCount = value.repostCount,
                        hasUserReposted = value.hasUserReposted
                    )
                }
            }
            is FeedEvent.ReactionUpdated      -> viewModel.updateBothFeeds(value.feedId) { feed ->
                feed.copy(
                    reactions = value.reactions,
                    reactionPayload = value.reactionPayload
                )
            }
            is FeedEvent.CommentCountUpdated  -> viewModel.updateBothFeeds(value.feedId) { feed ->
                feed.copy(commentsCount = value.commentsCount)
            }
            is FeedEvent.CommentDeleted       -> { }
            is FeedEvent.PostDeleted          -> viewModel.removeFeedFromBothLists(value.feedId)
            is FeedEvent.FollowingCountChanged -> { }
        }
    }
}
