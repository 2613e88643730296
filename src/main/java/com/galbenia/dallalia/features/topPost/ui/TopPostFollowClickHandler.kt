package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Dispatches a follow request to the view model for the selected feed's author. */
internal class TopPostFollowClickHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * The whole Feed is passed to followUser rather than a user id.
     */
    override fun invoke() {
        viewModel.followUser(feed)
    }
}
