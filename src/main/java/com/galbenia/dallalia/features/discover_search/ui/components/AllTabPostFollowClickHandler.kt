package com.galbenia.dallalia.features.discover_search.ui.components

import com.galbenia.dallalia.entity.Feed

    /**
     * Binds one feed to onPostFollowClick so the follow action needs no arguments.
     */
    internal class AllTabPostFollowClickHandler(
        private val onPostFollowClick: (Feed) -> Unit,
        private val feed: Feed
    ) : () -> Unit {
        override fun invoke() {
            onPostFollowClick(feed)
        }
    }
