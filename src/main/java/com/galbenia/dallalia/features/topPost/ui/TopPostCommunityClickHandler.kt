/*
 * Turns a tap on a post's community into a request to open that community's profile, routed
 * through the view model's navigation events.
 */
package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Opens the community profile associated with the selected feed item. */
internal class TopPostCommunityClickHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : () -> Unit {
    override fun invoke() {
        // Sends only the feed's groupId.
        viewModel.onNavigationEvent(TopPostNavigationEvent.NavigateToCommunityProfile(feed.groupId))
    }
}
