package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvents4.
 */
object AnalyticsEvents4 {
    fun turnToggleKey(): String = "Turn_Toggle"
    fun toggleTypeKey(): String = "Toggle_Type"
    fun responseKey(): String = "Response"
    fun failureReasonKey(): String = "Failure_Reason"
    fun eventName(): String = "Event Name"

    // Names and values its callers use.
    fun getLanguageSwitchEvent(): String = "Language Switch Event"
    fun savedBundlesScreen(): String = "Saved Bundles Screen"
    const val welcomeScreen: String = "Welcome Screen"
}
