package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialReactionSelectedHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : (ReactionType) -> Unit {
    /**
     * Applies the chosen reaction directly; it does not remove an existing one.
     */
    override fun invoke(reaction: ReactionType) {
        viewModel.reactToFeed(feedId = feed.id, reaction = reaction)
    }
}
