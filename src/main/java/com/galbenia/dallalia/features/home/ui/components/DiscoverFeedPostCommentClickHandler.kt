package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Comment click handler; guests are sent to onGuestAction and never reach the comments screen.
 */
internal class DiscoverFeedPostCommentClickHandler(
    private val isGuest: Boolean,
    private val onGuestAction: Function0<Unit>,
    private val viewModel: HomeViewModel
) : Function1<Feed, Unit> {
    override fun invoke(feed: Feed) {
        if (isGuest) {
            onGuestAction()
            // The early return keeps a guest's tap from also navigating.
            return
        }
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommentsScreen(feed))
    }
}
