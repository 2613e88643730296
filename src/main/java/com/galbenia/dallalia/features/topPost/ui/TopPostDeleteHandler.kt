package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Deletes the selected post through the view model. */
internal class TopPostDeleteHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * Acts on the feed captured when this row's callback was created.
     */
    override fun invoke() {
        viewModel.deletePost(feed)
    }
}
