package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RechargeAnalytics.
 */
object RechargeAnalytics {
    fun rechargeLaunch(): String = "Recharge Launch"
}
