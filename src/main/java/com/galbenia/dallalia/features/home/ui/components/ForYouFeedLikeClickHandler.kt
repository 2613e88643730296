/*
 * Toggles the captured feed's reaction, adding Loved when there is none and removing the existing
 * one otherwise.
 */
package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class ForYouFeedLikeClickHandler(
    private val feed: Feed,
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        // A null reactionPayload counts as no reaction. Any existing type, not only Loved, leads
        // to deletion.
        if (feed.reactionPayload?.reactionType == null) {
            viewModel.reactToFeed(feedId = feed.id, reaction = ReactionType.Loved)
        } else {
            viewModel.deleteReaction(feedId = feed.id)
        }
    }
}
