package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostRepostClick so the repost action needs no arguments.
     */
    internal class AllTabPostRepostClickHandler(
        private val onPostRepostClick: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostRepostClick(feed)
        }
    }
