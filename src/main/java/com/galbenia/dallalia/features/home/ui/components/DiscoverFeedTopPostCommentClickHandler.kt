package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedTopPostCommentClickHandler(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val viewModel: HomeViewModel
) : (Feed) -> Unit {
    /**
     * Guests never reach comments; they get the guest callback instead of navigation.
     */
    override fun invoke(feed: Feed) {
        if (isGuest) {
            onGuestAction()
        } else {
            viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommentsScreen(feed))
        }
    }
}
