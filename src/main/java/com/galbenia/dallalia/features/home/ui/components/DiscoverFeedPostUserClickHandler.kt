package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedPostUserClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : Function0<Unit> {
    /**
     * The embedded user's id wins when present, even if feed.userId differs.
     */
    override fun invoke() {
        // Prefer the embedded user's id, fall back to the feed's user id
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToUserProfile(feed.user?.id ?: feed.userId))
    }
}
