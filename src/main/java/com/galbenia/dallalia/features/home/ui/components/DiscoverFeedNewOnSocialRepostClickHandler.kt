package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialRepostClickHandler(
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
