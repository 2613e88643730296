package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Picker callback that applies the chosen reaction type to the captured feed.
 */
internal class DiscoverFeedPostReactionSelectedHandler(private val viewModel: HomeViewModel, private val feed: Feed) :
    Function1<ReactionType, Unit> {
    override fun invoke(reaction: ReactionType) {
        // Called for every reaction type, including one already set.
        viewModel.reactToFeed(feed.id, reaction)
    }
}
