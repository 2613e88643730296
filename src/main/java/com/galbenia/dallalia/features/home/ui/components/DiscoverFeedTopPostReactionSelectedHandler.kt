package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Applies the reaction the user picked to the captured feed, replacing nothing locally.
 */
internal class DiscoverFeedTopPostReactionSelectedHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : (ReactionType) -> Unit {
    override fun invoke(reaction: ReactionType) {
        viewModel.reactToFeed(feed.id, reaction)
    }
}
