package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Click handler that opens the post screen for the captured feed item.
 */
internal class DiscoverFeedPostCardClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : Function0<Unit> {
    override fun invoke() {
        // The whole Feed is sent, not just its id.
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToPostScreen(feed))
    }
}
