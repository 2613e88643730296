/*
 * Loads Google Mobile Ads banners and native ads for numbered feed slots plus one top banner, and
 * publishes the loaded ads through state flows, with feed ads keyed by slot index. loadAd picks an
 * ad kind for each slot through AdsConfig.slotTypeFor and chains fallback loads through
 * onUnavailable callbacks when a load fails. requestedSlots and topBannerRequested make each slot
 * and the top banner load at most once until destroyAll resets them. destroyAll frees the loaded
 * ads and bumps a generation counter. Every callback compares that counter with the value it
 * captured at request time, so results of earlier requests are destroyed or ignored.
 */
package com.galbenia.dallalia.core.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.galbenia.dallalia.core.config.SdkBuildFlags
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class FeedAdsManager @Inject constructor(
    private val context: Context,
    private val adConfigStore: AdConfigStore,
) {

    /**
     * Only successful load callbacks add entries, and only destroyAll clears them. The map is
     * replaced rather than mutated, so collectors see each change.
     */
    private val _feedAds = MutableStateFlow<Map<Int, FeedAd>>(emptyMap())
    val feedAds: StateFlow<Map<Int, FeedAd>> = _feedAds

    private val _topBanner = MutableStateFlow<AdManagerAdView?>(null)
    val topBanner: StateFlow<AdManagerAdView?> = _topBanner

    /** Incremented on every [destroyAll]; in-flight loads abandon their results if it has changed. */
    private val _generation = MutableStateFlow(0)
    val generation: StateFlow<Int> = _generation

    /**
     * A slot stays in this set even when its whole fallback chain fails, so it is not retried
     * until destroyAll clears the set.
     */
    private val requestedSlots = mutableSetOf<Int>()
    private var topBannerRequested = false

    /**
     * Screen width in dp minus the card's chrome. For example, 1080 px at density 2.625 gives 411
     * dp, and minus 44 that leaves 367 dp for the ad.
     */
    private fun adWidthDp(): Int {
        val metrics = context.resources.displayMetrics
        return (metrics.widthPixels / metrics.density).toInt() - AD_CARD_CHROME_DP
    }

    private fun loadBanner(
        adUnitId: String,
        label: String,
        sizes: Array<AdSize>,
        onLoaded: (AdManagerAdView) -> Unit,
        onUnavailable: (() -> Unit)? = null,
    ) {
        // Captured before the request so the listener can tell whether destroyAll ran while the
        // load was in flight.
        val requestGeneration = _generation.value
        val adView = AdManagerAdView(context).apply {
            setAdUnitId(adUnitId)
            setAdSizes(*sizes)
        }
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.w(TAG, "Banner ad failed to load for $label: ${error.message}")
                // The failed view is always destroyed, but the fallback runs only if no destroyAll
                // happened meanwhile, so a stale failure cannot start new loads.
                adView.destroy()
                if (requestGeneration == _generation.value) onUnavailable?.invoke()
            }

            override fun onAdLoaded() {
                // A view that finishes loading after destroyAll is destroyed instead of being
                // published.
                if (requestGeneration != _generation.value) {
                    adView.destroy()
                    return
                }
                onLoaded(adView)
            }
        }
        adView.loadAd(AdManagerAdRequest.Builder().build())
    }

    private fun loadMidBanner(slotIndex: Int, onUnavailable: (() -> Unit)? = null) {
        // Returns without calling onUnavailable when the unit id is missing or blank, which ends
        // the fallback chain for this slot.
        val adUnitId = adConfigStore.config.value?.midBannerUnitId?.takeIf { it.isNotBlank() } ?: return
        // The adaptive size, capped at 250 dp high, comes first. The fixed sizes are other sizes
        // the server may fill instead.
        val sizes = arrayOf(
            AdSize.getInlineAdaptiveBannerAdSize(adWidthDp(), FEED_BANNER_MAX_HEIGHT_DP),
            AdSize.BANNER,
            AdSize.LARGE_BANNER,
            AdSize.MEDIUM_RECTANGLE,
        )
        loadBanner(
            adUnitId = adUnitId,
            label = "slot $slotIndex",
            sizes = sizes,
            onLoaded = { adView ->
                _feedAds.update { it + (slotIndex to FeedAd.Banner(adView)) }
            },
            onUnavailable = onUnavailable,
        )
    }

    private fun loadNativeAd(slotIndex: Int, videoSlot: Boolean, onUnavailable: (() -> Unit)? = null) {
        val adUnitId = adConfigStore.config.value?.nativeUnitId?.takeIf { it.isNotBlank() } ?: return
        val requestGeneration = _generation.value

        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                if (requestGeneration != _generation.value) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                _feedAds.update { it + (slotIndex to FeedAd.Native(nativeAd)) }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.w(TAG, "Native ad failed to load for slot $slotIndex: ${error.message}")
                    if (requestGeneration == _generation.value) onUnavailable?.invoke()
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build(),
            )
            .build()

        // The custom targeting value tells the ad server whether this request is for a video or a
        // static native slot.
        adLoader.loadAd(
            AdManagerAdRequest.Builder()
                .addCustomTargeting(
                    TARGETING_KEY_SLOT_TYPE,
                    if (videoSlot) "native_video" else "native_static",
                )
                .build(),
        )
    }

    fun loadAd(slotIndex: Int) {
        // Returns before the slot is marked as requested, so a call made once the config exists
        // can still load it.
        if (!SdkBuildFlags.isStandaloneApp || adConfigStore.config.value == null) return
        if (!requestedSlots.add(slotIndex)) return

        // Fallback chains: a video slot tries native video, then a mid banner, then static native.
        // A static slot tries static native, then a mid banner. A banner slot tries a mid banner,
        // then static native. Each chain's last step has no further fallback.
        when (AdsConfig.slotTypeFor(slotIndex)) {
            AdSlotType.NATIVE_VIDEO -> {
                loadNativeAd(slotIndex, videoSlot = true, onUnavailable = { loadVideoFallback(slotIndex) })
            }
            AdSlotType.NATIVE_STATIC -> {
                loadNativeAd(slotIndex, videoSlot = false, onUnavailable = { loadMidBanner(slotIndex) })
            }
            AdSlotType.BANNER -> {
                loadMidBanner(slotIndex, onUnavailable = { loadStaticNativeFallbackForBanner(slotIndex) })
            }
        }
    }

    private fun loadVideoFallback(slot: Int) {
        loadMidBanner(slot, onUnavailable = { loadStaticNativeFallback(slot) })
    }

    private fun loadStaticNativeFallback(slot: Int) {
        loadNativeAd(slot, videoSlot = false)
    }

    private fun loadStaticNativeFallbackForBanner(slot: Int) {
        loadNativeAd(slot, videoSlot = false)
    }

    fun loadTopBanner() {
        if (!SdkBuildFlags.isStandaloneApp) return
        val adUnitId = adConfigStore.config.value?.topBannerUnitId?.takeIf { it.isNotBlank() } ?: return
        // Checked after the unit id lookup, so a missing id leaves the flag unset and a later call
        // can try again.
        if (topBannerRequested) return
        topBannerRequested = true

        val sizes = arrayOf(
            AdSize.getInlineAdaptiveBannerAdSize(adWidthDp(), TOP_BANNER_MAX_HEIGHT_DP),
            AdSize.BANNER,
            AdSize.LARGE_BANNER,
        )
        loadBanner(
            adUnitId = adUnitId,
            label = "top_banner",
            sizes = sizes,
            onLoaded = { adView -> _topBanner.value = adView },
        )
    }

    /** Destroys loaded ads and bumps the generation so in-flight loads cannot attach late. */
    fun destroyAll() {
        // Each published ad is destroyed before the map is emptied, so no destroyed ad stays
        // visible to collectors.
        _feedAds.value.values.forEach { ad ->
            when (ad) {
                is FeedAd.Native -> ad.ad.destroy()
                is FeedAd.Banner -> ad.view.destroy()
            }
        }
        _feedAds.value = emptyMap()
        _topBanner.value?.destroy()
        _topBanner.value = null
        requestedSlots.clear()
        topBannerRequested = false
        // Bumped last so that callbacks of every earlier request see a changed generation and
        // discard their results.
        _generation.update { it + 1 }
    }

    companion object {
        private const val FEED_BANNER_MAX_HEIGHT_DP = 250
        private const val TOP_BANNER_MAX_HEIGHT_DP = 100
        private const val AD_CARD_CHROME_DP = 44
        private const val TARGETING_KEY_SLOT_TYPE = "ad_slot_type"
        private const val TAG = "FeedAdsManager"
    }
}
