package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvents3.
 */
object AnalyticsEvents3 {
    fun modeKey(): String = "Mode"
    fun eventName(): String = "Event Name"
    fun getcarousel_GameStarted(): String = "Getcarousel Game Started"
    fun getcarousel_GamePlayerStarted(): String = "Getcarousel Game Player Started"
    fun myWorldMenu(): String = "My World Menu"
    fun myWorldBanner(): String = "My World Banner"
    fun getTwoPlayerGame(): String = "Two Player Game"
    fun getComputerGame(): String = "Computer Game"
}
