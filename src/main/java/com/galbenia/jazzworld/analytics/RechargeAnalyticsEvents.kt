package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RechargeAnalyticsEvents.
 */
object RechargeAnalyticsEvents {
    val instance: RechargeAnalyticsEvents get() = this
    const val rechargeEvent: String = "Recharge Event"
    const val rechargeSource: String = "Recharge Source"
    fun rechargeEvent(): String = "Recharge Event"
    fun getRechargeEvent(): String = "Recharge Event"
    fun symeBexSource(): String = "Syme Bex Source"
    fun getRechargeEventName(): String = "Recharge Event Name"
    fun getRechargeFromHome(): String = "Recharge From Home"
}
