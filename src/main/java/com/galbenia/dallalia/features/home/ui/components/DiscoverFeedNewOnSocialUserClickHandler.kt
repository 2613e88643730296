package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialUserClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Prefers the embedded user's id and falls back to feed.userId when user is null.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToUserProfile(feed.user?.id ?: feed.userId))
    }
}
