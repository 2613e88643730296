package com.galbenia.dallalia.features.profile.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel

/**
 * Comment action bound to the view model. It does not navigate itself but routes through the view
 * model, so navigation stays with the screen's event collector.
 */
internal class ProfilePostCommentClickHandler(
    private val viewModel: ProfileViewModel,
) : (Feed) -> Unit {
    /**
     * Sends a navigation event to the comments screen of the given feed through the captured `viewModel`.
     *
     * @param [feed] The feed whose comments are opened.
     */
    override fun invoke(feed: Feed) {
        viewModel.onNavigationEvent(ProfileNavigationEvent.NavigateToCommentsScreen(feed))
    }
}
