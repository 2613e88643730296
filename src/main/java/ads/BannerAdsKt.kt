/*
 * Shows Ad Manager banner ads inside Compose screens and reports each ad's lifecycle to analytics.
 * Three composables build an AdManagerAdView in an AndroidView factory, start one load, send a
 * request event, then attach an AdListener. That listener's callbacks log, send load, error and
 * impression events, and flip a remembered isBannerLoaded flag. The flag is the only state each of
 * these composables keeps, and reading it during composition makes Compose re-run them so the
 * spacer, background colour and view height follow the ad's outcome. StaticBannerAdDashboard works
 * differently: it gets its view from StaticBannerAd and is shown or hidden only by its showAd
 * argument.
 */
package ads

import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.analytics.AdEventKeys
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import dimens.bottomPadding

import android.content.Context

import androidx.annotation.NonNull
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Banner slot that asks for either of two banner sizes and stays collapsed until the SDK reports a
 * loaded ad. adId is both the ad unit and the id sent with every analytics event, while screenType
 * tags every log line and event. bottomPadding is a plain Int that the bottomPadding extension
 * turns into padding, so callers pass a raw number rather than a Dp.
 */
@Composable
fun BannerAdView(
    adId: String,
    screenType: String,
    loadedColor: Color = ColorPalette.adBackgroundColor(),
    bottomPadding: Int = RootValues.ZERO,
) {
    // Runs on every recomposition, not only on first display, so this line is logged again each
    // time isBannerLoaded changes.
    AppLogger.log("TAG_GOOGLE_AD", "BannerAdView start")
    // remember keeps the flag across recompositions. It starts false each time this composable
    // enters composition, which matches the fresh ad view the factory creates then.
    val isBannerLoaded = remember { mutableStateOf(false) }
    // The 10-unit gap above the ad appears only after a successful load, so a pending or failed
    // slot adds no empty space to the screen.
    if (isBannerLoaded.value) {
        CustomSpacer(containerHeight = 10)
    }
    // The background switches from the placeholder colour to loadedColor in the same recomposition
    // in which the view grows, so the placeholder colour is never seen around a visible ad.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                if (isBannerLoaded.value) loadedColor
                else ColorPalette.placeholderBackgroundColor(),
            )
            .padding(bottom = bottomPadding.bottomPadding)
    ) {
        // The view stays composed even before it loads, because the factory is the only place
        // where the request is made and the listener is installed. If the view were left out while
        // unloaded, isBannerLoaded could never become true. Until a load succeeds the view is
        // pinned to a height of RootValues.ZERO dp, and after that it wraps the ad's real size.
        // onRelease destroys the ad view when it leaves composition.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isBannerLoaded.value) Modifier.wrapContentSize()
                    else Modifier.height(RootValues.ZERO.dp)
                ),
            onRelease = { it.destroy() },
            factory = { context ->
                AdManagerAdView(context).apply {
                    // Giving several sizes lets the server fill the slot with either a 320x50
                    // BANNER or a 320x100 LARGE_BANNER. wrapContentSize then takes whichever size
                    // arrives.
                    setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
                    // The unit id has to be set before loadAd. The factory runs once for each
                    // composition of this AndroidView, so a recomposition does not send a second
                    // request.
                    adUnitId = adId
                    loadAd(
                        AdManagerAdRequest.Builder().build()
                    )

                    // The request event is sent right after loadAd, once for each created view.
                    // For banners the category, label and sub-category all carry the default
                    // value.
                    AppUtils.sendAdRequestEvent(
                        screenType = screenType,
                        adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                        adType = AdEventKeys.getAdRequestSentEvent(),
                        adSize = AdEventKeys.getBannerAdValue(),
                        adPartner = AdEventKeys.getAppValue(),
                        adCategory = AdEventKeys.getDefaultValue(),
                        adLabel = AdEventKeys.getDefaultValue(),
                        adSubCategory = AdEventKeys.getDefaultValue(),
                        adId = adId,
                    )

                    AppLogger.log("TAG_GOOGLE_AD", "load Request screenType:$screenType")

                    // The listener's callbacks are the only place where isBannerLoaded is written.
                    // The flag is captured from the composition, so a write from here schedules a
                    // recomposition of BannerAdView.
                    adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad onAdClosed screenType:$screenType")
                        }

                        override fun onAdFailedToLoad(@NonNull loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "Ad onAdFailedToLoad screenType:$screenType -> $loadAdError"
                            )

                            // The error code is an integer sent as text, so a code of 3 is
                            // reported as "3". The message goes through toString as well.
                            AppUtils.sendAdLoadErrorEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdsLoadErrorEvent(),
                                adSize = AdEventKeys.getBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                code = loadAdError.code.toString(),
                                error = loadAdError.message.toString(),
                                adId = adId,
                            )

                            // Collapses the slot again: the spacer disappears, the background
                            // returns to the placeholder colour and the view goes back to zero
                            // height. If the flag is already false, nothing recomposes.
                            isBannerLoaded.value = false
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad onAdImpression screenType:$screenType")
                            // The impression event does not depend on the flag. Its size label is
                            // always the banner value, whichever of the two sizes was actually
                            // served.
                            AppUtils.sendAdImpressionEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdImpressionEvent(),
                                adSize = AdEventKeys.getBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                adId = adId,
                            )
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad loaded screenType:$screenType")
                            // responseInfo describes the load that just finished.
                            // loadedAdapterResponseInfo can be null, and in that case adSourceName
                            // is null too and both log lines print "null".
                            val adResponseInfo = responseInfo
                            val loadedAdapterResponseInfo = adResponseInfo!!.loadedAdapterResponseInfo
                            val adSourceName = loadedAdapterResponseInfo?.adSourceName
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "Mediation Partner ->  $loadedAdapterResponseInfo"
                            )
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "adSourceName:$adSourceName onAdLoaded: adId-> ${adId}\n screenType-> $screenType"
                            )

                            // The load event is sent before the flag is set, and it is sent on
                            // every onAdLoaded call this listener receives.
                            AppUtils.sendAdLoadEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdsLoadedEvent(),
                                adSize = AdEventKeys.getBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                adId = adId,
                            )

                            // ✅ Show only once
                            if (!isBannerLoaded.value) {
                                // mutableStateOf compares values for equality by default, so
                                // writing true again would not recompose anyway. The check only
                                // skips a redundant write.
                                isBannerLoaded.value = true
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Follows the same flow as BannerAdView, with four differences: one MEDIUM_RECTANGLE size, the
 * rectangle size label in analytics, an option to drop the top gap, and an onAdLoaded hook for the
 * caller.
 */
@Composable
fun BannerAdViewDailyReward(
    adId: String,
    screenType: String,
    loadedColor: Color = ColorPalette.adBackgroundColor(),
    bottomPadding: Int = RootValues.ZERO,
    isVisibleDivider: Boolean = true,
    onAdLoaded: (() -> Unit) = {},
) {
    AppLogger.log("TAG_GOOGLE_AD", "BannerAdViewDailyReward start")
    val isBannerLoaded = remember { mutableStateOf(false) }

    // Both conditions must hold. With isVisibleDivider set to false, the rectangle appears without
    // the 10-unit gap even after it has loaded.
    if (isBannerLoaded.value && isVisibleDivider) {
        CustomSpacer(containerHeight = 10)
    }
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                if (isBannerLoaded.value) loadedColor
                else ColorPalette.placeholderBackgroundColor()
            )
            .padding(bottom = bottomPadding.bottomPadding)
    ) {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isBannerLoaded.value) Modifier.wrapContentSize()
                    else Modifier.height(RootValues.ZERO.dp)
                ),
            onRelease = { it.destroy() },
            factory = { context ->
                AdManagerAdView(context).apply {
                    // A single fixed size of 300x250 makes the loaded height predictable, unlike
                    // the two-size banners, where the height depends on what the server returns.
                    setAdSize(AdSize.MEDIUM_RECTANGLE)
                    adUnitId = adId
                    loadAd(
                        AdManagerAdRequest.Builder().build()
                    )

                    // Every event from this composable uses getRectangleBannerAdValue as its size,
                    // which tells these loads apart from the two-size banners in analytics.
                    AppUtils.sendAdRequestEvent(
                        screenType = screenType,
                        adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                        adType = AdEventKeys.getAdRequestSentEvent(),
                        adSize = AdEventKeys.getRectangleBannerAdValue(),
                        adPartner = AdEventKeys.getAppValue(),
                        adCategory = AdEventKeys.getDefaultValue(),
                        adLabel = AdEventKeys.getDefaultValue(),
                        adSubCategory = AdEventKeys.getDefaultValue(),
                        adId = adId,
                    )

                    AppLogger.log("TAG_GOOGLE_AD", "load Request screenType:$screenType")

                    adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad onAdClosed screenType:$screenType")
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "Ad onAdFailedToLoad screenType:$screenType -> $loadAdError"
                            )

                            AppUtils.sendAdLoadErrorEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdsLoadErrorEvent(),
                                adSize = AdEventKeys.getRectangleBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                code = loadAdError.code.toString(),
                                error = loadAdError.message.toString(),
                                adId = adId,
                            )

                            // Hides the rectangle again. The onAdLoaded hook is not called on
                            // failure, so the caller hears only about successes.
                            isBannerLoaded.value = false
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad onAdImpression screenType:$screenType")
                            AppUtils.sendAdImpressionEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdImpressionEvent(),
                                adSize = AdEventKeys.getRectangleBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                adId = adId,
                            )
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            val adResponseInfo = responseInfo
                            val loadedAdapterResponseInfo = adResponseInfo!!.loadedAdapterResponseInfo
                            val adSourceName = loadedAdapterResponseInfo?.adSourceName
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "Mediation Partner ->  $loadedAdapterResponseInfo"
                            )
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "adSourceName:$adSourceName onAdLoaded: adId-> ${adId}\nscreenType-> $screenType"
                            )

                            // Here the "Ad loaded" line is logged after the mediation details,
                            // which is the reverse of the order in the banner variants.
                            AppLogger.log("TAG_GOOGLE_AD", "Ad loaded screenType:$screenType")

                            AppUtils.sendAdLoadEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdsLoadedEvent(),
                                adSize = AdEventKeys.getRectangleBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                adId = adId,
                            )
                            // The flag is set here without checking its current value, unlike in
                            // the banner variants. Writing true again is harmless because equal
                            // values do not recompose.
                            isBannerLoaded.value = true

                            // This check always passes because the flag was set on the line above,
                            // so onAdLoaded runs on every onAdLoaded callback, including any after
                            // the first. It runs inside the listener, before Compose has redrawn
                            // the expanded slot.
                            if (isBannerLoaded.value) {
                                onAdLoaded.invoke()
                            }
                        }
                    }
                }
            }
        )
    }
}

// =============== DASHBOARD ===============
@Composable
fun BannerAdViewDashboard(
    adId: String,
    screenType: String,
    loadedColor: Color = ColorPalette.adBackgroundColor(),
    topPadding: Int = RootValues.TEN,
    bottomPadding: Int = RootValues.ZERO
) {
    // Dashboard variant of BannerAdView. The top gap comes from the caller's topPadding (default
    // RootValues.TEN) instead of a fixed 10. Every analytics size label is screenType placed
    // directly in front of the banner value. For example, a screenType of "Home" gives "Home"
    // followed by that value, so each screen gets its own label.
    AppLogger.log("TAG_GOOGLE_AD", "BannerAdViewDashboard start")
    val isBannerLoaded = remember { mutableStateOf(false) }
    // ✅ Top
    if (isBannerLoaded.value) {
        // The gap height comes from topPadding, and the gap is shown only once the ad has loaded.
        CustomSpacer(containerHeight = topPadding)
    }
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                if (isBannerLoaded.value) loadedColor
                else ColorPalette.placeholderBackgroundColor(),
            )
            .padding(bottom = bottomPadding.bottomPadding)
    ) {
        // Uses the same collapse rules as the other variants: zero height and the placeholder
        // colour until the flag turns true, and the view is destroyed when released.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isBannerLoaded.value) Modifier.wrapContentSize()
                    else Modifier.height(RootValues.ZERO.dp)
                ),
            onRelease = { it.destroy() },
            factory = { context ->
                AdManagerAdView(context).apply {
                    setAdSizes(AdSize.BANNER, AdSize.LARGE_BANNER)
                    adUnitId = adId
                    loadAd(
                        AdManagerAdRequest.Builder().build()
                    )

                    // adSize is built by plain string concatenation with no separator. The same
                    // expression is repeated in the error, impression and load events, so all four
                    // events carry an identical label.
                    AppUtils.sendAdRequestEvent(
                        screenType = screenType,
                        adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                        adType = AdEventKeys.getAdRequestSentEvent(),
                        adSize = screenType + AdEventKeys.getBannerAdValue(),
                        adPartner = AdEventKeys.getAppValue(),
                        adCategory = AdEventKeys.getDefaultValue(),
                        adLabel = AdEventKeys.getDefaultValue(),
                        adSubCategory = AdEventKeys.getDefaultValue(),
                        adId = adId,
                    )

                    AppLogger.log("TAG_GOOGLE_AD", "load Request screenType:$screenType")
                    // The listener is attached in the same factory call, right after loadAd and
                    // the request event. Its callbacks mirror BannerAdView's except for the
                    // prefixed size label.
                    adListener = object : AdListener() {
                        override fun onAdClosed() {
                            super.onAdClosed()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad onAdClosed screenType:$screenType")
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "Ad onAdFailedToLoad screenType:$screenType -> $loadAdError"
                            )

                            AppUtils.sendAdLoadErrorEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdsLoadErrorEvent(),
                                adSize = screenType + AdEventKeys.getBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                code = loadAdError.code.toString(),
                                error = loadAdError.message.toString(),
                                adId = adId,
                            )

                            // On failure the slot collapses to zero height and the topPadding gap
                            // disappears.
                            isBannerLoaded.value = false
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad onAdImpression screenType:$screenType")
                            AppUtils.sendAdImpressionEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdImpressionEvent(),
                                adSize = screenType + AdEventKeys.getBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                adId = adId,
                            )

                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            AppLogger.log("TAG_GOOGLE_AD", "Ad loaded screenType:$screenType")
                            val adResponseInfo = responseInfo
                            val loadedAdapterResponseInfo = adResponseInfo!!.loadedAdapterResponseInfo
                            val adSourceName = loadedAdapterResponseInfo?.adSourceName
                            AppLogger.log("TAG_GOOGLE_AD", "Mediation Partner ->  $loadedAdapterResponseInfo")
                            AppLogger.log(
                                "TAG_GOOGLE_AD",
                                "adSourceName:$adSourceName onAdLoaded: adId-> ${adId}\nscreenType-> $screenType"
                            )

                            AppUtils.sendAdLoadEvent(
                                screenType = screenType,
                                adAgency = AdEventKeys.getGoogleAdsManagerValue(),
                                adType = AdEventKeys.getAdsLoadedEvent(),
                                adSize = screenType + AdEventKeys.getBannerAdValue(),
                                adPartner = AdEventKeys.getAppValue(),
                                adId = adId,
                            )

                            // ✅ Show only once
                            if (!isBannerLoaded.value) {
                                // Repeated loads leave the flag unchanged, so the slot does not
                                // recompose after its first successful load.
                                isBannerLoaded.value = true
                            }
                        }
                    }
                }
            }
        )
    }
}



/**
 * Does not load or track anything itself. The view comes from StaticBannerAd.loadStaticAd, using
 * the bannerAdUnit from RootValues.getInstance(), and onAdLoaded, which may be null, is passed
 * straight through to it. Visibility depends only on showAd, so the caller decides when the slot
 * expands.
 */
@Composable
fun StaticBannerAdDashboard(
    context: Context,
    showAd: Boolean = false,
    loadedColor: Color = ColorPalette.adBackgroundColor(),
    onAdLoaded: ((Boolean) -> Unit)? = null // Optional callback
) {
    // Like the other variants, this log runs on every recomposition of the composable.
    AppLogger.log("StaticBannerAdDashboard", "Static BannerAdViewDashboard DISPLAY")
    // With showAd false, which is the default, there is no gap, the background is the placeholder
    // colour and the view has zero height. The factory still runs, so the static ad view is
    // created even when it is not shown.
    if (showAd) {
        CustomSpacer(containerHeight = RootValues.TEN)
    }
    // No bottom padding is applied here, unlike the other three variants. The background colour
    // follows showAd directly.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                if (showAd) loadedColor
                else ColorPalette.placeholderBackgroundColor(),
            ),
    ) {
        // The factory runs once for each composition of this AndroidView. Later changes to context
        // or to bannerAdUnit therefore do not rebuild the view, while changes to showAd only
        // resize the existing view.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (showAd) Modifier.wrapContentSize()
                    else Modifier.height(RootValues.ZERO.dp)
                ),
            // The ad view is built with the context passed to this composable
            factory = {
                StaticBannerAd.loadStaticAd(
                    context,
                    RootValues.getInstance().bannerAdUnit,
                    onAdLoaded
                )
            }
        )
    }
}
