package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Forwards the feed bound at construction, not the Feed argument passed to invoke.
     */
    internal class AllTabPostCommentClickHandler(
        private val onPostCommentClick: (Feed) -> Unit,
        private val feed: Feed
    ) : (Feed) -> Unit {
        override fun invoke(it: Feed) {
            onPostCommentClick(feed)
        }
    }
