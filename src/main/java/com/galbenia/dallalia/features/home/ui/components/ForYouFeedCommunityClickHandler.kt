/*
 * Click handler that sends HomeViewModel a navigation event opening the community profile
 * identified by the captured feed's groupId.
 */
package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class ForYouFeedCommunityClickHandler(
    private val viewModel: HomeViewModel,
    private val feed: Feed,
) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigationEvent(HomeNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
