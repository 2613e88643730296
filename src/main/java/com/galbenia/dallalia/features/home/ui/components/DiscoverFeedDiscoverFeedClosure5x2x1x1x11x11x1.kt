package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Click handler that opens the community profile of the feed's group.
 */
internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x11x11x1(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        // Uses feed.groupId as captured when the handler was built.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
