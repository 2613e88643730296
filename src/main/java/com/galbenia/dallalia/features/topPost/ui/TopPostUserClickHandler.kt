package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Opens the poster profile using the selected feed item's user id. */
internal class TopPostUserClickHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * Uses the poster's userId from the captured feed, not an id supplied by the caller.
     */
    override fun invoke() {
        viewModel.onNavigationEvent(TopPostNavigationEvent.NavigateToUserProfile(feed.userId))
    }
}
