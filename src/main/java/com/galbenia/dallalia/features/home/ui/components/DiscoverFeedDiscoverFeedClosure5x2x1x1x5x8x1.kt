package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Follows the author of the captured feed.
 */
internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x5x8x1(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        viewModel.followUser(feed)
    }
}
