/*
 * Applies feed events from a shared flow to the top-posts state: repost, reaction and
 * comment-count events patch the matching post through the view model's updateFeed, a deletion
 * event removes the post from the list, and comment-deletion and following-count events are
 * ignored. Events are handled one at a time, in the order the flow emits them.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.core.event.FeedEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Listens to global feed events
internal class TopPostsFeedEventCollector(
    private val model: TopPostsViewModel
) : FlowCollector<FeedEvent> {
    override suspend fun emit(value: FeedEvent) {
        when (val event = value) {
            is FeedEvent.RepostUpdated -> {
                // A repost event also resets the post kind to STANDARD, alongside the repost data
                // and counts it carries.
                model.updateFeed(event.feedId) { feed ->
                    feed.copy(
                        postKind = PostType.STANDARD,
                        repost = event.repost,
                        repostCount = event.repostCount,
                        hasUserReposted = event.hasUserReposted
                    )
                }
            }

            is FeedEvent.ReactionUpdated -> {
                model.updateFeed(event.feedId) { feed ->
                    feed.copy(
                        reactions = event.reactions,
                        reactionPayload = event.reactionPayload,
                    )
                }
            }

            is FeedEvent.CommentCountUpdated -> {
                model.updateFeed(event.feedId) { feed ->
                    feed.copy(
                        commentsCount = event.commentsCount
                    )
                }
            }

            is FeedEvent.PostDeleted -> {
                // Removal filters by id, so an id that is not in the list leaves the feeds
                // unchanged.
                model._topPostUIState.update { it.copy(feeds = it.feeds.filterNot { feed -> feed.id == event.feedId }) }
            }

            is FeedEvent.CommentDeleted, is FeedEvent.FollowingCountChanged -> {
                // Do nothing
            }
        }
    }

}
