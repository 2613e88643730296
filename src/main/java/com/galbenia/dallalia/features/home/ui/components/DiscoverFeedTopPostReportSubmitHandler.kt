package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Reports the captured feed by id, forwarding the user's chosen reason and free-text details
 * unchanged.
 */
internal class DiscoverFeedTopPostReportSubmitHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : (String, String) -> Unit {
    override fun invoke(reason: String, details: String) {
        viewModel.reportPost(feed.id, reason, details)
    }
}
