package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Sends only the feed's groupId to onPostCommunityClick, not the whole Feed.
     */
    internal class AllTabPostCommunityClickHandler(
        private val onPostCommunityClick: (Int) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostCommunityClick(feed.groupId)
        }
    }
