package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvents2.
 */
object AnalyticsEvents2 {
    const val balanceHistoryScreen: String = "Balance History Screen"
    const val dailyRewardScreen: String = "Daily Reward Screen"
    const val SEHRENABLED: String = "Sehrenabled"
    const val deleteNumberEvent: String = "Delete Number Event"
    const val servicesScreen: String = "Services Screen"
    const val SPLASH_SCREEN: String = "Splash Screen"
    fun locationShareSource(): String = "Location Share Source"
    fun getEventName(): String = "Event Name"
    fun apiEventName(): String = "Api Event Name"
    fun repeatingPaymentScreen(): String = "Repeating Payment Screen"
    fun cricketUpdatesScreen(): String = "Cricket Updates Screen"
    fun sehrIftarEvent(): String = "Sehr Iftar Event"
    fun failure(): String = "Failure"
    fun dashboardApi(): String = "Dashboard Api"
    fun success(): String = "Success"
    fun successMessage(): String = "Success Message"
    fun dailyRewardApi(): String = "Daily Reward Api"
    fun recommendedSectionApi(): String = "Recommended Section Api"
    fun whatsNewApi(): String = "Whats New Api"
    fun islamicCitiesApi(): String = "Islamic Cities Api"
    fun userDetailsApi(): String = "User Details Api"
    fun dashboardScreen(): String = "Dashboard Screen"
    fun getDashboardScreenName(): String = "Dashboard Screen Name"
    fun prayerTimingsScreen(): String = "Prayer Timings Screen"
    fun termsAndConditionsScreen(): String = "Terms And Conditions Screen"
    fun verifyPinScreenName(): String = "Verify Pin Screen Name"
    fun mainScreenName(): String = "Main Screen Name"
    fun getBajaoScreen(): String = "Bajao Screen"
    fun confirmText(): String = "Confirm Text"
    fun getMyWorldScreenName(): String = "My World Screen Name"
    fun getDataSourcingEvent(): String = "Data Sourcing Event"
    fun adSpaceEventType(): String = "Ad Space Event Type"
    fun scratchCardScreen(): String = "Scratch Card Screen"
    fun subscribedOffersScreen(): String = "Subscribed Offers Screen"
    fun getTaxCertificateScreen(): String = "Tax Certificate Screen"
    fun getWhatsNewScreen(): String = "Whats New Screen"

    object AnalyticsEvents {
        fun myWorldEvent(): String = "My World Event"
        fun widgetClickEvent(): String = "Widget Click Event"
        fun getDataSourcingEvent(): String = "Data Sourcing Event"
        fun offerDetailsScreen(): String = "Offer Details Screen"
    }

    // Names and values its callers use.
    fun getUserIdentifier(): String = app.analytics.AnalyticsParams.getMsisdn()
    fun sourceEventName(): String = "Source Event Name"
    const val addNumberClicked: String = "Add Number Clicked"
}
