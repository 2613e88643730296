package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostDelete so the delete action needs no arguments.
     */
    internal class AllTabContentAllTabContentClosure23x1x1x12x9x1(
        private val onPostDelete: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostDelete(feed)
        }
    }
