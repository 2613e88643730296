/*
 * Click handler that, when invoked, asks HomeViewModel to navigate to the post screen for the feed
 * it was built with.
 */
package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class ForYouFeedCardClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed,
) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToPostScreen(feed))
    }
}
