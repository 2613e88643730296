package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.core.ads.FeedAd
import com.galbenia.dallalia.core.ads.ui.FeedAdSlot
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

internal class DiscoverFeedLeadInAdItem(
    private val viewModel: HomeViewModel,
    private val feedAds: State<Map<Int, FeedAd>>,
    private val adsGeneration: State<Int>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        // Reading both States here makes this item recompose when the ad map or generation
        // changes.
        val feedAdsMap = feedAds.value
        val gen = adsGeneration.value
        // Remembered per viewModel so FeedAdSlot gets the same callback across recompositions; a
        // new viewModel builds a fresh one.
        val onLoadAd = remember(viewModel) { DiscoverFeedLeadInAdLoadHandler(viewModel) }
        // Always renders the ad slot at index 0.
        FeedAdSlot(slotIndex = 0, feedAds = feedAdsMap, fillNonce = gen, onLoadAd = onLoadAd)
    }
}
