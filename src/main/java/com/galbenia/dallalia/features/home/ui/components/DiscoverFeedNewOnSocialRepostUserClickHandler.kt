package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialRepostUserClickHandler(
    private val viewModel: HomeViewModel
) : (Int) -> Unit {
    /**
     * The user id comes from the caller, not from a captured feed.
     */
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToUserProfile(userId))
    }
}
