package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.common.constants.PostType
import com.galbenia.dallalia.core.event.FeedEvent
import kotlinx.coroutines.flow.FlowCollector

/** Applies feed events from other screens to the posts shown in the search results. */
internal class DiscoverSearchFeedEventCollector(
    private val viewModel: DiscoverSearchViewModel,
) : FlowCollector<FeedEvent> {

    /**
     * Each branch touches only the post whose id matches the event; events for posts not in the
     * search results change nothing only if the update and remove helpers ignore unknown ids.
     */
    override suspend fun emit(value: FeedEvent) {
        // The when covers every FeedEvent case shown, so adding a new event type means adding a
        // branch here.
        when (val event: FeedEvent = value) {
            is FeedEvent.ReactionUpdated -> viewModel.updatePostInState(event.feedId) { post ->
                post.copy(
                    reactions = event.reactions,
                    reactionPayload = event.reactionPayload,
                )
            }

            is FeedEvent.CommentCountUpdated -> viewModel.updatePostInState(event.feedId) { post ->
                post.copy(commentsCount = event.commentsCount)
            }

            is FeedEvent.RepostUpdated -> viewModel.updatePostInState(event.feedId) { post ->
                post.copy(
                    postKind = PostType.STANDARD,
                    repost = event.repost,
                    repostCount = event.repostCount,
                    hasUserReposted = event.hasUserReposted,
                )
            }

            is FeedEvent.PostDeleted -> viewModel.removePostFromState(event.feedId)

            is FeedEvent.CommentDeleted, is FeedEvent.FollowingCountChanged -> Unit
        }
    }
}
