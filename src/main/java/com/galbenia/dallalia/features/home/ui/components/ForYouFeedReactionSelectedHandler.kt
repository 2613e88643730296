/*
 * Takes the chosen ReactionType and forwards it, with the captured feed's id, to
 * HomeViewModel.reactToFeed; it never deletes a reaction.
 */
package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class ForYouFeedReactionSelectedHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed,
) : (ReactionType) -> Unit {
    override fun invoke(reaction: ReactionType) {
        viewModel.reactToFeed(feedId = feed.id, reaction = reaction)
    }
}
