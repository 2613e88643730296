package config

/** How a notification, deep link or overlay asks the main screen to route (SearchData.searchType). */
object AppConfig {
    const val SEARCH_TYPE_DEEP_LINK = "deep_link"
    const val SEARCH_TYPE_OFFER = "offer"
    const val SEARCH_TYPE_OFFER_DATA = "offer_data"
    const val SEARCH_TYPE_BOTTOM_OVERLAY = "bottom_overlay"
    const val SEARCH_TYPE_FULL_OVERLAY = "full_overlay"
    const val SEARCH_TYPE_FIRST_SCREEN = "first_screen"
    const val SEARCH_TYPE_SECOND_SCREEN = "second_screen"
    const val SEARCH_TYPE_THIRD_SCREEN = "third_screen"

    /** Keyword of a "preset" notification: the main screen's preset search. */
    const val PRESET_SEARCH_KEYWORD = "preset"

    /** Deep-link identifiers that open the gift popup. */
    const val GIFT_IDENTIFIER = "gift"
    const val GIFT_OFFER_IDENTIFIER = "gift_offer"

    /** The legacy dashboard's segmentation tile (its identifier), redrawn when the dashboard reloads. */
    const val segmentationIdentifier = "segmentation"

    /** The toggle identifier of the recommended banner that carries the islamic alert toggle. */
    const val alertToggleIdentifier = "islamic_alert"

    /** The app's id (its package), sent as the calling screen of app-wide requests. */
    @JvmStatic
    fun getAppId(): String = "com.galbenia.jazzworld"

    /** The settings-content screen's name in the overlay conditions (MessageDialog). */
    @JvmStatic
    fun settingsContentScreen(): String = "settings_content"

    /** The calling screen a web settings page is opened from: a tile, or the settings. */
    fun tilePageSource(): String = navigation.NavRoutes.tileRoute()
    fun settingsPageSource(): String = settingsContentScreen()

    /** The feedback screen's name in the overlay conditions (MessageDialog). */
    @JvmStatic
    fun feedbackScreenKey(): String = "feedback"

    /** The FAQ screen's name in the overlay conditions (MessageDialog). */
    @JvmStatic
    fun faqsScreenKey(): String = "faqs"

    /** The usage-history screen's id in the overlay conditions (MessageDialog): its dashboard tile's. */
    @JvmStatic
    fun getDashboardIdentifier(): String = DashboardIdentifiers.getViewHistoryIdentifier()

    /** The moment a usage history has been downloaded, as overlay conditions name it. */
    /** Spoken description of the dashboard's packages widget. */
    const val packageWidgetDescription = "Packages"

    object AnalyticsStringsHolder {
        /** Screens that pending messages and pop-ups are kept for. */
        @JvmStatic fun dashboardScreenKey(): String = "dashboard"
        val packagesScreen: String = "packages"
        val vasScreen: String = "vas"
        /** The screen whose pending message follows a subscription: the packages', or a VAS offer's. */
        @JvmStatic fun defaultSubscribeType(): String = packagesScreen
        @JvmStatic fun vasSubscribeType(): String = vasScreen
        @JvmStatic fun dialogMessage(): String = packagesScreen

        @JvmStatic
        fun getAnalyticsStringKey(): String = "view_history_download"

        /** The moment feedback has been submitted, as overlay conditions name it. */
        @JvmStatic
        fun feedbackSubmittedKey(): String = "feedback_submitted"

        /** The moment a recharge or bundle purchase has succeeded, as overlay conditions name it. */
        const val internetBundleSuccessfulPopup: String = "internet_bundle_successful_popup"

        /** The moment a SIM order has been placed, as overlay conditions name it. */
        @JvmStatic fun getSpecialNumber(): String = "buy_sim_successful_popup"

        /** The moment a recommended bundle has been subscribed, as overlay conditions name it. */
        @JvmStatic fun recommendedSubscribeType(): String = "recommended"
    }

    /** The signed-in number (empty before sign-in). */
    @JvmStatic
    fun msisdn(): String = com.galbenia.jazzworld.data.manager.DataManager.getInstance().getUserData()?.msisdn ?: ""

    /** The buy SIM screen, as overlay conditions name it (its tile identifier). */
    @JvmStatic
    fun buySimIdentifier(): String = DashboardIdentifiers.getBuySimIdentifier()
}
