package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Asks the view model to load the feed ad at the given list index.
 */
internal class DiscoverFeedPostAdLoadHandler(private val viewModel: HomeViewModel) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        viewModel.loadFeedAd(index)
    }
}
