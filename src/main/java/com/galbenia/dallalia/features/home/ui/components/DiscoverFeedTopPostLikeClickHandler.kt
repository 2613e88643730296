package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedTopPostLikeClickHandler(
    private val feed: Feed,
    private val viewModel: HomeViewModel
) : () -> Unit {
    /**
     * Toggles a quick reaction: no current reaction type adds Loved, while any existing reaction,
     * of any type, is removed.
     */
    override fun invoke() {
        if (feed.reactionPayload?.reactionType == null) {
            viewModel.reactToFeed(feed.id, ReactionType.Loved)
        } else {
            viewModel.deleteReaction(feed.id)
        }
    }
}
