package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x9x12x1(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Navigates by the feed's groupId as it was when this callback was built.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
