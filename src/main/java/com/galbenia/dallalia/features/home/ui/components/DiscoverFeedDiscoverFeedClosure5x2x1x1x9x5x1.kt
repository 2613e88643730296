package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x9x5x1(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * Reposts the captured feed as it was when this callback was built.
     */
    override fun invoke() {
        viewModel.repostFeed(feed)
    }
}
