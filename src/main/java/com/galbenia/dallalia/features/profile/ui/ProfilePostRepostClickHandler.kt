package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Repost action bound to one feed. The feed is fixed at construction, so a different item needs a
 * new instance.
 */
internal class ProfilePostRepostClickHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed,
) : () -> Unit {
    /**
     * Reposts the captured `feed` through the captured `viewModel`.
     */
    override fun invoke() {
        viewModel.repostFeed(feed)
    }
}
