/*
 * Manages an independent interstitial slot whose ad unit id is always supplied by the caller. load
 * resets the slot, records the request time, starts an Ad Manager load and logs a request event.
 * The callback then stores the ad, or puts the error message in requestId, and logs success or
 * failure. isExpired reports whether the last request is over an hour old.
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

class InterstitialRadioAds private constructor() {

    var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * Set true when a request starts and set back to false by onAdFailedToLoad.
     */
    var loading = false
    var requestId: String = ""

    /**
     * Epoch milliseconds of the last request; stays 0 until load runs.
     */
    private var lastLoadTime: Long = 0
    private val cacheTimeoutMillis = 60 * 60 * 1000 // 1 hour

    /**
     * Example: with lastLoadTime 1,000 and now 3,601,001, the difference of 3,600,001 is greater
     * than 3,600,000, so this returns true.
     */
    fun isExpired(): Boolean {
        return System.currentTimeMillis() - getInstance().lastLoadTime > cacheTimeoutMillis
    }

    fun load(context: Context, AdUnitId: String?, screenType: String) {
        val adRequest = AdManagerAdRequest.Builder().build()
        // Only an id accepted by AppUtils.isNotEmptyString starts a request; otherwise the method
        // returns without touching state.
        if (AppUtils.isNotEmptyString(AdUnitId)) {
            loading = true
            interstitialAd = null
            requestId = AdStatusKeys.awaitingResponse
            getInstance().lastLoadTime = System.currentTimeMillis()
            // Results arrive through this callback object, which writes back into this instance's
            // fields.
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
                    // requestId now holds the SDK message, and the event below also carries the
                    // numeric error code as text.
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
        private var instance: InterstitialRadioAds? = null
        fun getInstance(): InterstitialRadioAds {
            // Returns the one shared instance, creating it on first use.
            if (instance == null) instance = InterstitialRadioAds()
            return instance as InterstitialRadioAds
        }
    }
}
