package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostClick so each post row gets its own no-argument handler.
     */
    internal class AllTabPostClickHandler(
        private val onPostClick: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostClick(feed)
        }
    }
