package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialReportSubmitHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : (String, String) -> Unit {
    override fun invoke(reason: String, details: String) {
        // Report targets the captured feed's id; reason and details are passed through unchanged.
        viewModel.reportPost(postId = feed.id, reason = reason, description = details)
    }
}
