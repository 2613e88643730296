package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Report callback taking reason and details, sent with the captured feed's id.
 */
internal class DiscoverFeedPostReportSubmitHandler(private val viewModel: HomeViewModel, private val feed: Feed) :
    Function2<String, String, Unit> {
    override fun invoke(reason: String, details: String) {
        viewModel.reportPost(feed.id, reason, details)
    }
}
