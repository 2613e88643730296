package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x9x8x1(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * Passes the whole captured feed to followUser.
     */
    override fun invoke() {
        viewModel.followUser(feed)
    }
}
