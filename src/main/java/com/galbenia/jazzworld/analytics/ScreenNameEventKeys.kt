package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under ScreenNameEventKeys.
 */
object ScreenNameEventKeys {
    const val dailyReward: String = "Daily Reward"
    fun screenNameKey(): String = "Screen_Name"
    fun eventName(): String = "Event Name"
    fun scratchCardFeature(): String = "Scratch Card Feature"
    fun nonJazzUser(): String = "Non Jazz User"
}
