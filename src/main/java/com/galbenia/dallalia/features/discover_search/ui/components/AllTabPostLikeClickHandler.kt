package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostLikeClick so the like action needs no arguments.
     */
    internal class AllTabPostLikeClickHandler(
        private val onPostLikeClick: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostLikeClick(feed)
        }
    }
