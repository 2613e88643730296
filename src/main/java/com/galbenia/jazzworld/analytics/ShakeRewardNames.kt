package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ShakeRewardNames.
 */
object ShakeRewardNames {
    fun shakeTimeKey(): String = "Shake_Time"
    fun rewardKey(): String = "Reward"
    fun shakeLevelKey(): String = "Shake_Level"
    fun statusKey(): String = "Status"
    fun eventName(): String = "Event Name"
}
