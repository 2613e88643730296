package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostShareClick so the share action needs no arguments.
     */
    internal class AllTabPostShareClickHandler(
        private val onPostShareClick: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostShareClick(feed)
        }
    }
