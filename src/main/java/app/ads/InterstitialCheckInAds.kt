/*
 * Keeps a separate interstitial ad slot, logged under the DAILY_REWARD_CHECKIN_AD tag. It follows
 * the same load flow and state as the other interstitial holders but has its own singleton, so its
 * ad and status stay apart from theirs. load clears the slot, starts an Ad Manager request and
 * logs a request-sent event. The SDK callback then stores the ad or the error text and logs the
 * outcome, and isExpired compares the request time with a one-hour limit.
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

class InterstitialCheckInAds private constructor() {

    /**
     * Set to null at the start of each load and on failure, and set to the ad in onAdLoaded.
     */
    var interstitialAd: AdManagerInterstitialAd? = null
    var loading = false
    var requestId: String = ""

    // Set your Interstitial Ad Unit ID
    private val adUnitId = "/YOUR_NETWORK_CODE/example/interstitial"

    private var lastLoadTime: Long = 0
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, the limit that isExpired compares against.
     */
    private val cacheTimeoutMillis = 60 * 60 * 1000 // 1 hour

    fun isExpired(): Boolean {
        // Reads lastLoadTime through getInstance, which is this same object because the private
        // constructor is only called there.
        return System.currentTimeMillis() - getInstance().lastLoadTime > cacheTimeoutMillis
    }

    fun load(context: Context, AdUnitId: String?, screenType: String) {
        val adRequest = AdManagerAdRequest.Builder().build()
        // Ids that AppUtils.isNotEmptyString rejects skip the whole block, leaving state untouched
        // and logging nothing.
        if (AppUtils.isNotEmptyString(AdUnitId)) {
            AppLogger.log("DAILY_REWARD_CHECKIN_AD", "onAd load Request Send.")
            loading = true
            interstitialAd = null
            // Status stays at awaitingResponse until one of the two callbacks below overwrites it.
            requestId = AdStatusKeys.awaitingResponse
            getInstance().lastLoadTime = System.currentTimeMillis()
            AdManagerInterstitialAd.load(context, AdUnitId!!, adRequest, object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    AppLogger.log("DAILY_REWARD_CHECKIN_AD", "Ad is loaded. Interstitial")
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
                        AppLogger.log("DAILY_REWARD_CHECKIN_AD", errorText)
                    }
                    interstitialAd = null
                    loading = false
                    // On failure, requestId takes the SDK error message rather than a status key,
                    // and the failure event also carries the error code and message.
                    requestId = error.message
                    AppUtils.logAdEvent(screenType,
                        AdEventKeys.googleAdsManagerValue,
                        AdEventKeys.adFailedEvent,
                        AdEventKeys.interstitialAdValue,
                        AdEventKeys.appValue,
                        null,
                        AdUnitId ?: "__",
                        AdEventKeys.falseValue,
                        error.code.toString(),
                        error.message)
                }
            })
            // Logged after the load call is issued, whether the request later succeeds or fails.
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
        private var instance: InterstitialCheckInAds? = null
        /**
         * Builds the single instance the first time it is asked for and reuses it after that.
         */
        fun getInstance(): InterstitialCheckInAds {
            if (instance == null)
                instance = InterstitialCheckInAds()
            return instance as InterstitialCheckInAds
        }
    }
}
