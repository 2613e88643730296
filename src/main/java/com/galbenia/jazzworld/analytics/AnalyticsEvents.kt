package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvents.
 */
object AnalyticsEvents {
    val instance: AnalyticsEvents get() = this
    const val byobNewOfferScreen: String = "Byob New Offer Screen"
    const val default: String = "Default"
    const val mainScreen: String = "Main Screen"
    const val MY_PROFILE: String = "My Profile"
    const val notificationsScreen: String = "Notifications Screen"
    const val favouriteScreen: String = "Favourite Screen"
    const val hybridScreen: String = "Hybrid Screen"
    const val callsScreen: String = "Calls Screen"
    const val smsScreen: String = "Sms Screen"
    const val dataScreen: String = "Data Screen"
    const val recommendedScreen: String = "Recommended Screen"
    const val roamingSubscribe: String = "Roaming Subscribe"
    const val screenSource: String = "Screen Source"
    const val addNumber: String = "Add Number"
    fun getCategory(): String = "Category"
    fun apiEventName(): String = "Api Event Name"
    fun roamingScreenName(): String = "Roaming Screen Name"
    fun pelviNoEvent(): String = "Pelvi No Event"
    fun loginMethod(): String = "Login Method"
    fun bundleCalculatorEvent(): String = "Bundle Calculator Event"
    fun recommendedBundlesEvent(): String = "Recommended Bundles Event"
    fun symeBexType(): String = "Syme Bex Type"
    fun build(): String = "Build"
    fun getScreenName(): String = "Screen Name"
    fun cricketScreenName(): String = "Cricket Screen Name"
    fun getMatchScheduleScreen(): String = "Match Schedule Screen"
    fun sourceName(): String = "Source Name"
    fun faqsScreen(): String = "Faqs Screen"
    fun apiCallEvent(): String = "Api Call Event"
    fun inAppTutorialScreen(): String = "In App Tutorial Screen"
    fun roamingEvent(): String = "Roaming Event"
    fun getAlertTitle(): String = "Alert Title"
    fun getToggleType(): String = "Toggle Type"
    fun verifyNumberScreen(): String = "Verify Number Screen"
    fun addNumberDialogSource(): String = "Add Number Dialog Source"
    fun addNumberListSource(): String = "Add Number List Source"
    fun getMyWorldScreen(): String = "My World Screen"
    fun getDataSourcingName(): String = "Data Sourcing Name"
    fun offersScreen(): String = "Offers Screen"
    fun currentScreenName(): String = "Current Screen Name"
    fun getLogoutEvent(): String = "Logout Event"
    fun termsScreen(): String = "Terms Screen"
    fun privacyPolicyScreen(): String = "Privacy Policy Screen"
    fun aboutUsScreen(): String = "About Us Screen"
    fun faqScreen(): String = "Faq Screen"
    fun contactUsScreen(): String = "Contact Us Screen"
    fun eventName(): String = "Event Name"
    fun getVasDetailsScreenName(): String = "Vas Details Screen Name"
    fun screenName(): String = "Screen Name"
    fun screenTitle(): String = "Screen Title"

    // Names and values its callers use.
    fun userNumber(): String = app.analytics.AnalyticsParams.getMsisdn()
    @get:JvmName("sessionIdValue")
    val sessionId: String get() = app.analytics.AnalyticsParams.getSessionId()
}
