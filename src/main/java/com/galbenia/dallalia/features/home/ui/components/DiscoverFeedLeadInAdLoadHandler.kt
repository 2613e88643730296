package com.galbenia.dallalia.features.home.ui.components

import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

// Bound reference to HomeViewModel::loadFeedAd
internal class DiscoverFeedLeadInAdLoadHandler(
    private val receiver: HomeViewModel
) : (Int) -> Unit {
    /**
     * Loads an ad for the given slot on the captured HomeViewModel.
     */
    override fun invoke(slotIndex: Int) {
        receiver.loadFeedAd(slotIndex)
    }
}
