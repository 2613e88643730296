/*
 * Opens a user profile using the id passed at call time, so one instance can serve any reposting
 * user rather than a single feed.
 */
package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class ForYouFeedRepostUserClickHandler(
    private val viewModel: HomeViewModel,
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToUserProfile(userId))
    }
}
