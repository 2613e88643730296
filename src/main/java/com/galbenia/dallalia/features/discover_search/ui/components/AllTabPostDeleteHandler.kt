package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostDelete so the delete action needs no arguments.
     */
    internal class AllTabPostDeleteHandler(
        private val onPostDelete: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostDelete(feed)
        }
    }
