package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Adds the "loved" reaction when the feed has none, otherwise removes the existing reaction. */
internal class TopPostLikeClickHandler(
    private val feed: Feed,
    private val viewModel: TopPostsViewModel
) : () -> Unit {
    /**
     * Decides from the captured feed's reaction state, so a stale snapshot may toggle the wrong
     * way.
     */
    override fun invoke() {
        // A null payload and a payload with a null reactionType both count as "no reaction".
        if (feed.reactionPayload?.reactionType == null) {
            viewModel.reactToFeed(feed.id, ReactionType.Loved)
        } else {
            viewModel.deleteReaction(feed.id)
        }
    }
}
