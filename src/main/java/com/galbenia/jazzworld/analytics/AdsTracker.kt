package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AdsTracker.
 */
object AdsTracker {
    const val dailyRewardScreen: String = "Daily Reward Screen"
    fun getRechargeAdScreen(): String = "Recharge Ad Screen"
}
