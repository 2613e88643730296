package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Sends only the feed's userId to onPostUserClick, not the whole Feed.
     */
    internal class AllTabPostUserClickHandler(
        private val onPostUserClick: (Int) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostUserClick(feed.userId)
        }
    }
