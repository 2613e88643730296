package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Report action for one feed. The caller supplies reason and details, which are forwarded
 * unchanged together with the feed id.
 */
internal class ProfilePostReportSubmitHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed,
) : (String, String) -> Unit {
    /**
     * Reports the captured `feed` through the captured `viewModel`.
     */
    override fun invoke(reason: String, details: String) {
        viewModel.reportPost(feed.id, reason, details)
    }
}
