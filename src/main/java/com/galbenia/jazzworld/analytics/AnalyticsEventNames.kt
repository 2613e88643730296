package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEventNames.
 */
object AnalyticsEventNames {
    val instance: AnalyticsEventNames get() = this
    const val screenNameKey: String = "Screen_Name"
    const val screenViewEvent: String = "Screen View Event"
    const val eventPrefix: String = "Event Prefix"
    const val POINTS_TABLE_SCREEN: String = "Points Table Screen"
    const val events: String = "Events"
    const val gamesScreen: String = "Games Screen"
    const val languageChanged: String = "Language Changed"
    const val english: String = "English"
    const val urdu: String = "Urdu"
    const val moreServicesScreen: String = "More Services Screen"
    const val quaveRixScreen: String = "Quave Rix Screen"
    const val submitComplaintThree: String = "Submit Complaint Three"
    const val whatsNew: String = "Whats New"
    fun screenNameKey(): String = "Screen_Name"
    fun selectedLanguageKey(): String = "Selected_Language"
    fun eventName(): String = "Event Name"
    fun eventType(): String = "Event Type"
    fun getScreenName(): String = "Screen Name"
    fun logoutScreenName(): String = "Logout Screen Name"
    fun apiRequestEvent(): String = "Api Request Event"
    fun goLootLoEvent(): String = "Go Loot Lo Event"
    fun getEventName(): String = "Event Name"
    fun buySimScreen(): String = "Buy Sim Screen"
    fun byobSavedOffers(): String = "Byob Saved Offers"
    fun chatBot(): String = "Chat Bot"
    fun creditDebitTokenizationScreen(): String = "Credit Debit Tokenization Screen"
    fun adSpaceEventName(): String = "Ad Space Event Name"
    fun getDeleteNumberKey(): String = "Delete_Number"
    fun dashboardScreen(): String = "Dashboard Screen"
    fun lansalorCounterDetailScreen(): String = "Lansalor Counter Detail Screen"
    fun lansalorCounterScreen(): String = "Lansalor Counter Screen"
    fun sehrAftarScreenName(): String = "Sehr Aftar Screen Name"
    fun alarmEnabledEvent(): String = "Alarm Enabled Event"
    fun verifyPinEvent(): String = "Verify Pin Event"
    fun welcomeScreen(): String = "Welcome Screen"
    fun deleteNumberSource(): String = "Delete Number Source"
    fun getLanguageChanged(): String = "Language Changed"
    fun getEnglishLanguage(): String = "English Language"
    fun getUrduLanguage(): String = "Urdu Language"
    fun getDataSourcingEventName(): String = "Data Sourcing Event Name"
    fun getRechargeScreen(): String = "Recharge Screen"
    fun rechargeScreen(): String = "Recharge Screen"
    fun settingsScreenName(): String = "Settings Screen Name"
    fun englishLanguage(): String = "English Language"
    fun urduLanguage(): String = "Urdu Language"
    fun supportScreen(): String = "Support Screen"
    fun usageRatesScreen(): String = "Usage Rates Screen"
    fun getViewHistoryScreenName(): String = "View History Screen Name"

    object AnalyticsEvents {
        val instance: AnalyticsEvents get() = this
        fun pricingDetailsScreen(): String = "Pricing Details Screen"
        fun multipleGamesScreen(): String = "Multiple Games Screen"
        fun getQuranStreamingScreen(): String = "Quran Streaming Screen"
        fun ramzanUpdateScreenName(): String = "Ramzan Update Screen Name"
        fun ramzanDetailsScreenName(): String = "Ramzan Details Screen Name"
    }

    // Names and values its callers use.
    fun userNumber(): String = app.analytics.AnalyticsParams.getMsisdn()
}
