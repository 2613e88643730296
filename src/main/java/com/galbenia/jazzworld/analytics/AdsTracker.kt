package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AdsTracker.
 */
object AdsTracker {
    const val dailyRewardScreen: String = "Daily Reward Screen"
    fun screenTypeKey(): String = "Screen_Type"
    fun thirdPartyKey(): String = "Third_Party"
    fun adsBehaviourKey(): String = "Ads_Behaviour"
    fun eventName(): String = "Event Name"
    fun getRechargeAdScreen(): String = "Recharge Ad Screen"
}
