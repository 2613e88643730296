package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.Feed

    /**
     * Pairs the bound feed with the reaction picked at call time, then forwards both.
     */
    internal class AllTabPostReactionHandler(
        private val onPostReactionSelected: (Feed, ReactionType) -> Unit,
        private val feed: Feed
    ) : (ReactionType) -> Unit {
        override fun invoke(reaction: ReactionType) {
            onPostReactionSelected(feed, reaction)
        }
    }
