package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Tap toggle: decides from the captured feed, so a stale feed can pick the wrong branch.
 */
internal class DiscoverFeedPostLikeClickHandler(private val feed: Feed, private val viewModel: HomeViewModel) :
    Function0<Unit> {
    override fun invoke() {
        // No reaction yet: add a love reaction, otherwise remove the existing one
        if (feed.reactionPayload?.reactionType ==
            null
        ) {
            // A quick tap always adds Loved; other reaction types come through the picker
            // callback.
            viewModel.reactToFeed(feed.id, ReactionType.Loved)
        } else {
            viewModel.deleteReaction(feed.id)
        }
    }
}
