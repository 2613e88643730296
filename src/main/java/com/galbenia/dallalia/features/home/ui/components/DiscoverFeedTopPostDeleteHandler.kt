package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Deletes the captured feed; the whole feed is handed over, not its id.
 */
internal class DiscoverFeedTopPostDeleteHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        viewModel.deletePost(feed)
    }
}
