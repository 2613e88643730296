package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Follow action bound to one feed. The whole feed, not a user id, is handed to the view model.
 */
internal class ProfilePostFollowClickHandler(
    private val viewModel: ProfileViewModel,
    private val feed: Feed,
) : () -> Unit {
    /**
     * Follows the user of the captured `feed` through the captured `viewModel`.
     */
    override fun invoke() {
        viewModel.followUser(feed)
    }
}
