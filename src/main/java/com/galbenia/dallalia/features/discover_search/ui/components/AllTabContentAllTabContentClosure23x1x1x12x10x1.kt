package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Sends only the feed's groupId to onPostCommunityClick, not the whole Feed.
     */
    internal class AllTabContentAllTabContentClosure23x1x1x12x10x1(
        private val onPostCommunityClick: (Int) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostCommunityClick(feed.groupId)
        }
    }
