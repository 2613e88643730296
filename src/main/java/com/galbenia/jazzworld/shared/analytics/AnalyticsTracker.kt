package com.galbenia.jazzworld.shared.analytics

/**
 * Screen and event names that the screens log under AnalyticsTracker.
 */
object AnalyticsTracker {
    const val quaveRixScreen: String = "Quave Rix Screen"
    fun screenName(): String = "Sehr Iftar Timing Screen"
    fun quranStreamingScreenName(): String = "Quran Streaming Screen"
    fun settingsScreenName(): String = "Settings Screen Name"
    fun chatBotScreenName(): String = "Chat Bot Screen"
    fun supportMainScreen(): String = "Support Main Screen"
    fun golootloScreenName(): String = "Golootlo Screen"
    fun getNewSimStep2ScreenName(): String = "Get New Sim Step 2 Screen"
    fun settingWebEventName(): String = "Setting Web"

    /** Screen names of the shop. */
    object ShopEventNames {
        fun serviceDetailScreen(): String = "Service Detail Screen"
        const val SOCIAL_CLICK_SCREEN: String = "Social Click Screen"
    }
}
