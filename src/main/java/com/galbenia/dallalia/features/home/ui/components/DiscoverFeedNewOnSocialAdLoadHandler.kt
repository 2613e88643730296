package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedNewOnSocialAdLoadHandler(
    private val viewModel: HomeViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Forwards the requested ad index to loadFeedAd unchanged.
        viewModel.loadFeedAd(p1)
    }
}
