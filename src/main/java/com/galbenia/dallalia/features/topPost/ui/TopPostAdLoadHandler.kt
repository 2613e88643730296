package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel

/** Forwards ad-slot loading events from rendered list items into the view model. */
internal class TopPostAdLoadHandler(
    private val viewModel: TopPostsViewModel
) : (Int) -> Unit {
    /**
     * The position is passed through unchanged to loadFeedAd.
     */
    override fun invoke(position: Int) {
        viewModel.loadFeedAd(position)
    }
}
