package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Opens a user profile for an id chosen by the caller, such as a tagged user.
 */
internal class DiscoverFeedPostRepostUserClickHandler(private val viewModel: HomeViewModel) :
    Function1<Int, Unit> {
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToUserProfile(userId))
    }
}
