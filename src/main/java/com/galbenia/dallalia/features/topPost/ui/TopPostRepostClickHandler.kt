package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Reposts the feed item represented by this row. */
internal class TopPostRepostClickHandler(
    private val viewModel: TopPostsViewModel,
    private val feed: Feed
) : () -> Unit {
    /**
     * The whole Feed is handed to repostFeed, not just its id.
     */
    override fun invoke() {
        viewModel.repostFeed(feed)
    }
}
