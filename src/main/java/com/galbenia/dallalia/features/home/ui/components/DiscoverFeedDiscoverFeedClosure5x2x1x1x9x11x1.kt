package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x9x11x1(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Deletes the feed captured when this callback was built.
        viewModel.deletePost(feed)
    }
}
