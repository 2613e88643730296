package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Forwards a report with its reason and details to the view model for the selected post. */
internal class TopPostReportHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : (String, String) -> Unit {
    /**
     * Reason and details are forwarded as given, with no check for empty strings.
     */
    override fun invoke(reason: String, details: String) {
        viewModel.reportPost(feed.id, reason, details)
    }
}
