package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

// Guests trigger the guest action instead of opening the comments screen.
internal class DiscoverFeedNewOnSocialCommentClickHandler(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val viewModel: HomeViewModel
) : (Feed) -> Unit {
    /**
     * The feed comes from the caller at invoke time; isGuest is fixed when this callback is built.
     */
    override fun invoke(feed: Feed) {
        if (isGuest) {
            onGuestAction()
        } else {
            viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommentsScreen(feed))
        }
    }
}
