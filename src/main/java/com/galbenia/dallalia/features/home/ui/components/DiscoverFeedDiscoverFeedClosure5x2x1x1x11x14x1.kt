package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Asks the view model to load the feed ad at the given list index.
 */
internal class DiscoverFeedDiscoverFeedClosure5x2x1x1x11x14x1(private val viewModel: HomeViewModel) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        viewModel.loadFeedAd(index)
    }
}
