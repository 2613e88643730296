package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Opens a user profile given the user id emitted by row content. */
internal class TopPostRepostUserClickHandler(
    private val viewModel: TopPostsViewModel
) : (Int) -> Unit {
    /**
     * The id comes from the row content at call time rather than from a captured feed.
     */
    override fun invoke(userId: Int) {
        viewModel.onNavigationEvent(TopPostNavigationEvent.NavigateToUserProfile(userId))
    }
}
