/*
 * Forwards Google Ad Manager callbacks for a rectangle banner to the app log and to ad-event
 * analytics. On a successful load it also sets a shared Compose flag and runs a hook that the
 * caller supplies. Each override calls the AdListener superclass first and sends one event tagged
 * with adKey, screenType and AdEventKeys.rectangleBannerAdValue, and only the failure event
 * carries the error's code and message. After a load the steps run in a fixed order: report, log,
 * set loadState, request a layout of the root view, then call onLoaded.
 */
package ads

import app.analytics.AdEventKeys
import app.util.AppLogger
import app.util.AppUtils
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * onLoaded runs each time onAdLoaded fires, not just the first time, and loadState is only ever
 * written true here.
 */
class AdLoadCallbackListener(
    private val adKey: String,
    private val screenType: String,
    private val adView: AdManagerAdView,
    private val onLoaded: () -> Unit,
    private val loadState: MutableState<Boolean>
) : AdListener() {

    @Suppress("ACCIDENTAL_OVERRIDE")
    override fun onAdClicked() {
        super.onAdClicked()
        AppLogger.log("TAG_GOOGLE_AD", "onAdClicked")
        // Clicks fill eventState, reasonCode and reason with AdEventKeys.nulValue, and this
        // listener sends no tracker event.
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName =  AdEventKeys.adClickedEvent,
            adType =AdEventKeys.rectangleBannerAdValue,
            appName =  AdEventKeys.appValue,
            screenName = screenType,
            eventState =  AdEventKeys.nulValue,
            reasonCode =  AdEventKeys.nulValue,
            reason =AdEventKeys.nulValue
        )

    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        AppLogger.log(
            "TAG_GOOGLE_AD",
            "onAdFailedToLoad message:${error.message}, cause:${error.cause}, code:${error.code}, responseInfo:${error.responseInfo}"
        )
        // A failure reports eventState as falseValue, with error.code as text and error.message as
        // the reason; neither loadState nor onLoaded is touched.
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName = AdEventKeys.adFailedEvent,
            adType = AdEventKeys.rectangleBannerAdValue,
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
        // Impressions, like clicks, send nulValue for the state and both reason fields.
        AppUtils.sendAdEvent(
            adKey = adKey,
            adSource = AdEventKeys.googleAdsManagerValue,
            eventName = AdEventKeys.adViewImpressionEvent,
            adType = AdEventKeys.rectangleBannerAdValue,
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
            adType = AdEventKeys.rectangleBannerAdValue,
            appName =  AdEventKeys.appValue,
            screenName = screenType,
            eventState = AdEventKeys.trueValue,
            reasonCode = AdEventKeys.nulValue,
            reason = AdEventKeys.nulValue
        )
        AppLogger.log("TAG_GOOGLE_AD", "onAdLoaded")
        updateDailyRewardFlag(loadState, true)
        adView.rootView.requestLayout()
        // It is called last, so any code in the hook that reads loadState finds it already true.
        onLoaded()
    }
}

/** Marks the ad slot as filled (or not), so the composable that holds loadState shows it. */
private fun updateDailyRewardFlag(loadState: MutableState<Boolean>, loaded: Boolean) {
    loadState.value = loaded
}
