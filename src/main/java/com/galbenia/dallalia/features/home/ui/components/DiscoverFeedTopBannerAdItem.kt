package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.galbenia.dallalia.core.ads.ui.TopBannerAdSlot
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Supplies the top banner ad slot as a lazy list item, reading the current banner view and ads
 * generation from Compose state each time it renders.
 */
internal class DiscoverFeedTopBannerAdItem(
    private val viewModel: HomeViewModel,
    private val topBannerAd: State<AdManagerAdView?>,
    private val adsGeneration: State<Int>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // A null banner is passed through as is; the reload callback always asks the view model to
        // load a new top banner.
        TopBannerAdSlot(
            topBannerAd.value,
            adsGeneration.value,
            { requestTopBanner(viewModel) }
        )
    }

    private fun requestTopBanner(viewModel: HomeViewModel) {
        viewModel.loadTopBanner()
    }
}
