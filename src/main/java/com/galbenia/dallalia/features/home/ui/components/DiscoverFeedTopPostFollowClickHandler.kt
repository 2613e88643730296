package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Follows the author of the captured feed.
 */
internal class DiscoverFeedTopPostFollowClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        viewModel.followUser(feed)
    }
}
