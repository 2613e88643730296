package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Captures one feed so tapping it opens that post's screen; the whole feed object is passed, not
 * only its id.
 */
internal class DiscoverFeedTopPostCardClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToPostScreen(feed))
    }
}
