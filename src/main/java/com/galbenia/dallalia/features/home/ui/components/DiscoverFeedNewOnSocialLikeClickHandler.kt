package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialLikeClickHandler(
    private val feed: Feed,
    private val viewModel: HomeViewModel
) : () -> Unit {
    /**
     * Toggle: with no existing reaction it adds Loved; with any reaction, of any type, it removes
     * it.
     */
    override fun invoke() {
        // Reads the feed captured at build time, so a stale feed can toggle the wrong way.
        val reactionType = feed.reactionPayload?.reactionType

        if (reactionType == null) {
            viewModel.reactToFeed(
                feedId = feed.id,
                reaction = ReactionType.Loved
            )
        } else {
            viewModel.deleteReaction(feedId = feed.id)
        }
    }
}
