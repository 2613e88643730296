package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Opens the community profile for the feed's groupId; the group id is forwarded as stored.
 */
internal class DiscoverFeedTopPostCommunityClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
