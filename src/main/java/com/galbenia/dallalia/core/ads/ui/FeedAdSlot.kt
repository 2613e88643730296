package com.galbenia.dallalia.core.ads.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.galbenia.dallalia.core.ads.FeedAd

/**
 * Renders the [FeedAd] loaded for the given [slotIndex], or nothing when the
 * slot has no ad yet.
 *
 * A load is requested whenever [slotIndex] or [fillNonce] changes.
 *
 * @param slotIndex  position of this ad slot in the ad sequence
 * @param feedAds    Map of slot index → loaded [FeedAd]
 */
@Composable
fun FeedAdSlot(
    slotIndex: Int,
    feedAds: Map<Int, FeedAd>,
    fillNonce: Int,
    onLoadAd: (slotIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on fillNonce as well, so changing the nonce asks for a fresh load for the same slot.
    LaunchedEffect(slotIndex, fillNonce) {
        onLoadAd(slotIndex)
    }

    when (val ad = feedAds[slotIndex]) {
        is FeedAd.Native -> NativeAdCard(
            nativeAd = ad.ad,
            modifier = modifier,
        )
        is FeedAd.Banner -> BannerAdCard(
            adView = ad.view,
            modifier = modifier,
        )
        // An empty slot emits no UI, so it takes no space until its ad arrives.
        null -> Unit
    }
}
