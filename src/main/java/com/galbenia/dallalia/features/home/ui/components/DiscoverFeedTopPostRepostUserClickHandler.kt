package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Opens the profile of whichever user id the caller supplies, independent of any captured feed.
 */
internal class DiscoverFeedTopPostRepostUserClickHandler(
    private val viewModel: HomeViewModel
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToUserProfile(userId))
    }
}
