package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Forwards a user-selected reaction type to the view model for one feed item. */
internal class TopPostReactionHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : (ReactionType) -> Unit {
    /**
     * Unlike the toggle, this always reacts and never deletes an existing reaction.
     */
    override fun invoke(reaction: ReactionType) {
        viewModel.reactToFeed(feed.id, reaction)
    }
}
