/*
 * Loads one shared Ad Manager interstitial ad and records each request and its result as analytics
 * events. The single instance from getInstance holds the ad, a loading flag, a status string and
 * the time of the last request. load fills these through the SDK callback, and isExpired tells
 * callers whether that request is more than an hour old.
 */
package app.ads

import android.content.Context
import app.analytics.AdEventKeys
import app.analytics.AdStatusKeys
import app.util.AppLogger
import app.util.AppUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterstitialAds private constructor() {

    var interstitialAd: AdManagerInterstitialAd? = null
    var loading = false
    /**
     * Holds AdStatusKeys.awaitingResponse while a request is pending, AdStatusKeys.success after a
     * load, or the SDK error message after a failure.
     */
    var requestId: String = ""

    // Set your Interstitial Ad Unit ID
    private val adUnitId = "/YOUR_NETWORK_CODE/example/interstitial"

    private val testAdUnitId = "ca-app-pub-3940256099942544/1033173712"

    /**
     * Zero until the first load, so isExpired returns true before any request has been made.
     */
    private var lastLoadTime: Long = 0
    private val cacheTimeoutMillis = 60 * 60 * 1000 // 1 hour

    /**
     * For a request sent at time T, a check at T + 3,600,001 ms returns true and one at T +
     * 3,600,000 ms returns false.
     */
    fun isExpired(): Boolean {
        return System.currentTimeMillis() - getInstance().lastLoadTime > cacheTimeoutMillis
    }

    fun load(context: Context, AdUnitId: String?, screenType: String) {
        val adRequest = AdManagerAdRequest.Builder().build()
        // When the id is rejected, nothing changes and no event is logged; the !! below relies on
        // this check excluding null.
        if (AppUtils.isNotEmptyString(AdUnitId)) {
            loading = true
            interstitialAd = null
            requestId = AdStatusKeys.awaitingResponse
            // Stamped when the request goes out, not when the ad arrives, so expiry counts from
            // the request.
            getInstance().lastLoadTime = System.currentTimeMillis()
            AdManagerInterstitialAd.load(context, AdUnitId!!, adRequest, object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    AppLogger.log("TAG_INTERSTITIAL_AD", "Ad is loaded.")
                    interstitialAd = ad
                    requestId = AdStatusKeys.success
                    AppUtils.logAdEvent(screenType,
                        AdEventKeys.googleAdsManagerValue,
                        AdEventKeys.adReceivedSuccessfullyEvent,
                        AdEventKeys.interstitialAdValue,
                        AdEventKeys.appValue,
                        null,
                        AdUnitId ?: "__",
                        AdEventKeys.trueValue,
                        AdEventKeys.nulValue, AdEventKeys.nulValue)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    val errorText = error.toString()
                    if (errorText != null) {
                        AppLogger.log("TAG_INTERSTITIAL_AD", errorText)
                    }
                    interstitialAd = null
                    loading = false
                    requestId = error.message
                    AppUtils.logAdEvent(screenType,
                        AdEventKeys.googleAdsManagerValue,
                        AdEventKeys.adFailedEvent,
                        AdEventKeys.interstitialAdValue,
                        AdEventKeys.appValue,
                        null,
                        AdUnitId ?: "__",
                        AdEventKeys.falseValue,
                        error.code.toString(), error.message)
                }
            })
            // Logged once the asynchronous load has been started; the result event comes later
            // from one of the callbacks.
            AppUtils.logAdEvent(screenType,
                AdEventKeys.googleAdsManagerValue,
                AdEventKeys.adRequestSentEvent,
                AdEventKeys.interstitialAdValue,
                AdEventKeys.appValue,
                null,
                AdUnitId ?: "-",
                AdEventKeys.nulValue,
                AdEventKeys.nulValue, AdEventKeys.nulValue)
        }
    }

    companion object {
        private var instance: InterstitialAds? = null
        /**
         * Creates the instance on the first call and returns that same one afterwards.
         */
        fun getInstance(): InterstitialAds {
            if (instance == null) instance = InterstitialAds()
            return instance as InterstitialAds
        }
    }
}
