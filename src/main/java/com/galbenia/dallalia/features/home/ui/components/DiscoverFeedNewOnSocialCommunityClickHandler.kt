package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialCommunityClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Navigates by the feed's groupId as it was when this callback was built.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
