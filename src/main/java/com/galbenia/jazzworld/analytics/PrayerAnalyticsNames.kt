package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under PrayerAnalyticsNames.
 */
object PrayerAnalyticsNames {
    fun toggleStateKey(): String = "Toggle_State"
    fun prayerNameKey(): String = "Prayer_Name"
    fun eventName(): String = "Event Name"
    fun switchedOn(): String = "Switched On"
    fun switchedOff(): String = "Switched Off"
    fun fajr(): String = "Fajr"
    fun zuhar(): String = "Zuhar"
    fun asar(): String = "Asar"
    fun maghrib(): String = "Maghrib"
    fun isha(): String = "Isha"
}
