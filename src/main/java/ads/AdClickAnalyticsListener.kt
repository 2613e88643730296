/*
 * Reports each lifecycle callback of a Google Ad Manager banner to the app log and to ad-event
 * analytics, and marks the slot as loaded in Compose state once an ad arrives. Every override
 * first calls the AdListener superclass, then logs under TAG_GOOGLE_AD and sends one event tagged
 * with adKey, screenType and AdEventKeys.adTypeKey. Only the failure event carries a reason code
 * and message, and only the click also fires a tracker event. The caller shares loadState, so the
 * write made after a load is what lets the screen that reads it recompose.
 */
package ads

import app.analytics.AdEventKeys
import app.analytics.AnalyticsTracker
import app.util.AppLogger
import app.util.AppUtils
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * adView is read only to reach its root view after a load, and loadState is only ever written true
 * here; this listener never resets it.
 */
class AdClickAnalyticsListener(
    private val adKey: String,
    private val screenType: String,
    private val adView: AdManagerAdView,
    private val loadState: MutableState<Boolean>
) : AdListener() {

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun onAdClicked() {
        super.onAdClicked()
        AppLogger.log("TAG_GOOGLE_AD", "onAdClicked")
        // A click has no outcome or error, so eventState, reasonCode and reason are all filled
        // with AdEventKeys.nulValue.
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName =  AdEventKeys.adClickedEvent,
            adType =AdEventKeys.adTypeKey,
            appName =  AdEventKeys.appValue,
            screenName = screenType,
            eventState =  AdEventKeys.nulValue,
            reasonCode =  AdEventKeys.nulValue,
            reason =AdEventKeys.nulValue
        )
        // This is sent in addition to the ad event, under one fixed name whatever screenType is.
        AnalyticsTracker.trackEventDefault("af_Home_Screen_Ad_Click_dynamic")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        AppLogger.log(
            "TAG_GOOGLE_AD",
            "onAdFailedToLoad message:${error.message}, cause:${error.cause}, code:${error.code}, responseInfo:${error.responseInfo}"
        )
        // eventState is falseValue and the numeric code is sent as text, so code 3 becomes "3";
        // loadState keeps whatever value it had.
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName = AdEventKeys.adFailedEvent,
            adType = AdEventKeys.adTypeKey,
            appName = AdEventKeys.appValue,
            screenName = screenType,
            eventState = AdEventKeys.falseValue,
            reasonCode =error.code.toString(),
            reason = error.message
        )
    }

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun onAdImpression() {
        super.onAdImpression()
        AppLogger.log("TAG_GOOGLE_AD", "onAdImpression")
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName = AdEventKeys.adViewImpressionEvent,
            adType = AdEventKeys.adTypeKey,
            appName = AdEventKeys.appValue,
            screenName = screenType,
            eventState = AdEventKeys.nulValue,
            reasonCode = AdEventKeys.nulValue,
            reason = AdEventKeys.nulValue
        )
    }

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun onAdLoaded() {
        super.onAdLoaded()
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName = AdEventKeys.adReceivedSuccessfullyEvent,
            adType = AdEventKeys.adTypeKey,
            appName = AdEventKeys.appValue,
            screenName = screenType,
            eventState = AdEventKeys.trueValue,
            reasonCode = AdEventKeys.nulValue,
            reason = AdEventKeys.nulValue
        )
        AppLogger.log("TAG_GOOGLE_AD", "onAdLoaded")
        // Writing the shared state recomposes every reader of loadState, and requestLayout on
        // rootView then lets the whole hierarchy re-measure around the filled banner.
        updateDashboardFlag(loadState, true)
        adView.rootView.requestLayout()
    }
}

/** Marks the ad slot as filled (or not), so the composable that holds loadState shows it. */
private fun updateDashboardFlag(loadState: MutableState<Boolean>, loaded: Boolean) {
    // Under Compose's default equality policy, a write equal to the current value does not trigger
    // recomposition.
    loadState.value = loaded
}
