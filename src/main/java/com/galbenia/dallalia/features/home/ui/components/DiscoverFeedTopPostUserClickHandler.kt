package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedTopPostUserClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * Prefers the embedded user's id and falls back to userId only when user or its id is null.
     */
    override fun invoke() {
        viewModel.onNavigationEvent(
            HomeNavigationEvent.NavigateToUserProfile(feed.user?.id ?: feed.userId)
        )
    }
}
