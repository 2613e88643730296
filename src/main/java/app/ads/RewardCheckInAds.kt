/*
 * Loads and holds one rewarded ad through the Ad Manager SDK, keeping its state in a shared
 * singleton. load resets rewardedAd and requestId, records when the request was sent and starts
 * the request. The RewardedAdLoadCallback then fills in the ad or the error text and logs the
 * result with rewardedAdValue. isExpired lets callers tell whether the last request is more than
 * an hour old.
 */
package app.ads

import android.content.Context
import app.analytics.AdEventKeys
import app.analytics.AdStatusKeys
import app.util.AppLogger
import app.util.AppUtils
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardCheckInAds private constructor() {

    /**
     * Holds the loaded rewarded ad; it is null before the first success, while a new request is
     * pending, and after a failure.
     */
    var rewardedAd: RewardedAd? = null
    var loading = false
    var requestId: String = ""

    // Set your Ad Unit ID
    private val adUnitId = "/YOUR_NETWORK_CODE/example/rewarded"

    private var lastLoadTime: Long = 0
    /**
     * 3,600,000 ms, well within Int range.
     */
    private val cacheTimeoutMillis = 60 * 60 * 1000 // 1 hour

    fun isExpired(): Boolean {
        // While lastLoadTime is still 0 this returns true, since the current epoch time is far
        // past one hour.
        return System.currentTimeMillis() - getInstance().lastLoadTime > cacheTimeoutMillis
    }

    fun load(context: Context, AdUnitId: String?, screenType: String) {

        val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        // Requests go out only for ids that AppUtils.isNotEmptyString accepts; the !! that follows
        // depends on that check excluding null.
        if (AppUtils.isNotEmptyString(AdUnitId)) {
            loading = true
            rewardedAd = null
            requestId = AdStatusKeys.awaitingResponse
            // Recorded at request time, so a slow load still counts its hour from this point.
            getInstance().lastLoadTime = System.currentTimeMillis()
            RewardedAd.load(context, AdUnitId!!, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    AppLogger.log("DAILY_REWARD_CHECKIN_AD", "Ad is loaded. Reward")
                    rewardedAd = ad
                    requestId = AdStatusKeys.success
                    AppUtils.logAdEvent(screenType,
                        AdEventKeys.googleAdsManagerValue,
                        AdEventKeys.adReceivedSuccessfullyEvent,
                        AdEventKeys.rewardedAdValue,
                        AdEventKeys.appValue,
                        null,
                        AdUnitId ?: "__",
                        AdEventKeys.trueValue,
                        AdEventKeys.nulValue, AdEventKeys.nulValue)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error: String = loadAdError.toString()
                    AppLogger.log("DAILY_REWARD_CHECKIN_AD", error)
                    rewardedAd = null
                    // On failure, both loading and rewardedAd are reset, and requestId takes the
                    // SDK message in place of a status key.
                    loading = false
                    requestId = loadAdError.message
                    AppUtils.logAdEvent(screenType,
                        AdEventKeys.googleAdsManagerValue,
                        AdEventKeys.adFailedEvent,
                        AdEventKeys.rewardedAdValue,
                        AdEventKeys.appValue,
                        null,
                        AdUnitId ?: "__",
                        AdEventKeys.falseValue,
                        loadAdError.code.toString(), loadAdError.message)
                }
            })
            // Request-sent event, logged right after RewardedAd.load is called, without waiting
            // for either callback.
            AppUtils.logAdEvent(screenType,
                AdEventKeys.googleAdsManagerValue,
                AdEventKeys.adRequestSentEvent,
                AdEventKeys.rewardedAdValue,
                AdEventKeys.appValue,
                null,
                AdUnitId ?: "-",
                AdEventKeys.nulValue,
                AdEventKeys.nulValue, AdEventKeys.nulValue)
        }
    }

    companion object {
        private var instance: RewardCheckInAds? = null
        /**
         * Returns the single shared instance, building it on the first call.
         */
        fun getInstance(): RewardCheckInAds {
            if (instance == null)
                instance = RewardCheckInAds()
            return instance as RewardCheckInAds
        }
    }
}
