package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostShareClick so the share action needs no arguments.
     */
    internal class AllTabContentAllTabContentClosure23x1x1x12x6x1(
        private val onPostShareClick: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostShareClick(feed)
        }
    }
