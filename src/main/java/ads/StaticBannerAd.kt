/*
 * Keeps one Ad Manager banner view for reuse across calls. The first loadStaticAd call creates and
 * requests it, and later calls get the same view back until destroyAd releases it. On reuse, the
 * view is first detached from its current parent so the caller can add it to a new container. A
 * new view gets the standard banner size and the given unit id, sends one request and logs a
 * request event. Its listener reports clicks, failures, impressions and loads through the tracking
 * helper, and reports the load outcome through the optional callback.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import app.analytics.AdEventKeys
import app.analytics.AnalyticsTracker
import app.util.AppLogger
import app.util.AppUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

object StaticBannerAd {
    private const val TAG = "StaticBannerAdDashboard"
    /**
     * Read once when the object is first used, and sent as the screen value with every tracking
     * event below.
     */
    private val screenType = AdEventKeys.getDashboardScreenValue()

    //Dashboard screen AD Manager BannerAd Integration start
    private var loadedAd: AdManagerAdView? = null

    /**
     * Destroys the cached view and clears the reference, so the next loadStaticAd call creates and
     * requests a new ad.
     */
    fun destroyAd() {
        loadedAd?.destroy()
        loadedAd = null
        AppLogger.log(TAG, "Destroy STATIC AD")
    }

    /**
     * Returns the cached banner if there is one, otherwise a new requested banner. The callback is
     * only wired on the new-view path, so a reused view never calls it again.
     */
    fun loadStaticAd(
        context: Context,
        adUnitId: String,
        callback: ((status: Boolean) -> Unit)?
    ): AdManagerAdView {
        AppLogger.log(TAG, "Static AD adUnitId:$adUnitId")

        if (loadedAd != null) {
            AppLogger.log(TAG, "Static AD Already LOADED")
            // A view can have only one parent, so it is removed from its old container before
            // being returned for reuse.
            val parent = loadedAd!!.parent
            if (parent is ViewGroup) {
                parent.removeView(loadedAd)
            }
            return loadedAd!!
        } else {
            val adView = AdManagerAdView(context)
            // Cached before the request is sent, so a call made while this ad is still loading
            // gets the same view back and no second request is made.
            loadedAd = adView
            val adSize = AdSize.BANNER
            loadedAd?.apply {
                setAdSize(adSize)
                this.adUnitId = adUnitId
            }
            val adRequest = AdManagerAdRequest.Builder().build()
            loadedAd?.loadAd(adRequest)
            AppLogger.log(TAG, "NEW REQUEST Static AD")
            // Request-sent event; the trailing three fields hold the tracker's null value because
            // there is no result yet.
            AppUtils.logAdTrackingEvent(
                screenType,
                AdEventKeys.getGoogleAdsManagerValue(),
                AdEventKeys.getAdRequestSentEvent(),
                AdEventKeys.getBannerAdValue(),
                AdEventKeys.getAppValue(),
                null,
                adUnitId,
                AdEventKeys.getNulValue(),
                AdEventKeys.getNulValue(),
                AdEventKeys.getNulValue()
            )
            AppLogger.log(TAG, "load Request screenType:${(screenType)}")

            // All callbacks log the screen value, the banner type and the unit id passed to this
            // call.
            loadedAd?.adListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AppLogger.log(
                        TAG,
                        "onAdClicked"
                    )
                    AppUtils.logAdTrackingEvent(
                        screenType,
                        AdEventKeys.getGoogleAdsManagerValue(),
                        AdEventKeys.getAdClickedEvent(),
                        AdEventKeys.getBannerAdValue(),
                        AdEventKeys.getAppValue(),
                        null,
                        adUnitId,
                        AdEventKeys.getNulValue(),
                        AdEventKeys.getNulValue(),
                        AdEventKeys.getNulValue()
                    )
                    AnalyticsTracker.trackEventDefault("af_Home_Screen_Ad_Click_static")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    AppLogger.log(
                        StaticBannerAd.TAG,
                        "onAdFailedToLoad message:${loadAdError.message}, cause:${loadAdError.cause}, code:${loadAdError.code}, responseInfo:${loadAdError.responseInfo}"
                    )
                    // Failure event; the last three fields hold the false value, the SDK error
                    // code as text and the error message.
                    AppUtils.logAdTrackingEvent(
                        screenType,
                        AdEventKeys.getGoogleAdsManagerValue(),
                        AdEventKeys.getAdFailedEvent(),
                        AdEventKeys.getBannerAdValue(),
                        AdEventKeys.getAppValue(),
                        null,
                        adUnitId,
                        AdEventKeys.getFalseValue(),
                        loadAdError.code.toString(),
                        loadAdError.message
                    )
                    // Tells the caller the load failed; the cached view is kept, so a later call
                    // returns this same view.
                    callback?.invoke(false)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    AppLogger.log(TAG, "onAdImpression")
                    AppUtils.logAdTrackingEvent(
                        screenType,
                        AdEventKeys.getGoogleAdsManagerValue(),
                        AdEventKeys.getAdViewImpressionEvent(),
                        AdEventKeys.getBannerAdValue(),
                        AdEventKeys.getAppValue(),
                        null,
                        adUnitId,
                        AdEventKeys.getNulValue(),
                        AdEventKeys.getNulValue(),
                        AdEventKeys.getNulValue()
                    )
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Success event; the result field holds the true value and the error fields
                    // hold the null value.
                    AppUtils.logAdTrackingEvent(
                        screenType,
                        AdEventKeys.getGoogleAdsManagerValue(),
                        AdEventKeys.getAdReceivedSuccessfullyEvent(),
                        AdEventKeys.getBannerAdValue(),
                        AdEventKeys.getAppValue(),
                        null,
                        adUnitId,
                        AdEventKeys.getTrueValue(),
                        AdEventKeys.getNulValue(),
                        AdEventKeys.getNulValue()
                    )

                    AppLogger.log(TAG, "onAdLoaded")

                    callback?.invoke(true)

                    // Asks the whole view tree to lay out again, so the container can measure the
                    // banner now that it has content.
                    adView.rootView.requestLayout()
                }

            }

            // Non-null here because loadedAd was assigned above.
            return loadedAd!!
        }
    }
    //Dashboard screen AD Manager BannerAd Integrating end
}
