package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Click handler that opens the community profile of the feed's group.
 */
internal class DiscoverFeedPostCommunityClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        // Uses feed.groupId as captured when the handler was built.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
