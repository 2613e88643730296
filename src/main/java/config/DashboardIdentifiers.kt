package config

import app.dashboard.tiles.ComposableUtils
import navigation.NavRoutes

/**
 * The identifiers the legacy dashboard, menu and side screens compare tiles against
 * (TilesListItem.identifier / deeplinkIdentifier), and the screen ids they hand to MessageDialog.
 * One value under both of its names (the field and the getter); where the tile search
 * (ComposableUtils) names the same tile, its value is used.
 */
object DashboardIdentifiers {
    // Tiles of the home screen and the menu.
    val home: String = NavRoutes.homeRoute()
    val recharge: String = ComposableUtils.recharge()
    const val jazzCash = "jazz_cash"
    const val creditDebitCard = "credit_debit_card"
    val scratchCard: String = ComposableUtils.rechargeScratch()
    val addNumber: String = ComposableUtils.addNumber()
    val buySim: String = ComposableUtils.buySim()
    val simPricing: String = ComposableUtils.simPricing()
    const val subscribe = "subscribe"
    val packages: String = ComposableUtils.packages()
    val recommendedOffers: String = ComposableUtils.recommendedOffers()
    val whatsNew: String = ComposableUtils.whatsNew()
    const val myJazz = "my_account"
    val myProfile: String = ComposableUtils.myProfile()
    val notifications: String = ComposableUtils.notifications()
    val support: String = ComposableUtils.support()
    val taxCertificate: String = ComposableUtils.taxCertificate()
    val viewHistory: String = ComposableUtils.usageHistory()
    const val dailyReward = "daily_reward"
    const val dailyRewards = dailyReward
    const val calendar = "calendar"
    const val parentPrepaidIdentifier = "parent_prepaid"

    // More services and the settings entries, in the menu's order.
    val moreServices: String = ComposableUtils.moreServices()
    const val otherServices = "other_services"
    const val extraServices = "extra_services"
    val settings: String = ComposableUtils.settings()
    const val accountSettings = "account_settings"
    const val privacySettings = "privacy_settings"
    const val notificationSettings = "notification_settings"
    const val appSettings = "app_settings"
    const val securitySettings = "security_settings"

    // Faith.
    val islamicScreen: String = ComposableUtils.faith()
    val prayerTimings: String = ComposableUtils.prayerTimings()
    val qiblaDirection: String = ComposableUtils.qiblaDirection()
    val lansalorCounter: String = ComposableUtils.lansalorCounter()
    val sehrAftarTimings: String = ComposableUtils.sehrIftarTimings()
    const val ramzan = "ramzan"
    /** Ramadan content categories: one the faith home never lists, and the fasting tab (which needs the sehr/iftar times). */
    const val excludedTabIdentifier = "excluded-tab"
    const val fastTabIdentifier = "fast-tab"

    /** The screen id of the PIN check (SearchData's screen). */
    const val verifyPinScreen = "verify_pin"

    /** A banner identifier holding this prefix opens what follows its first "_" (banner_<deep link>). */
    const val bannerPrefix = "banner_"
    @JvmStatic fun getBannerPrefix(): String = bannerPrefix

    @JvmStatic fun getHomeIdentifier(): String = home
    @JvmStatic fun getRechargeIdentifier(): String = recharge
    @JvmStatic fun getJazzCashIdentifier(): String = jazzCash
    @JvmStatic fun getCreditCardIdentifier(): String = creditDebitCard
    @JvmStatic fun getScratchCardIdentifier(): String = scratchCard
    @JvmStatic fun getAddNumberIdentifier(): String = addNumber
    @JvmStatic fun getBuySimIdentifier(): String = buySim
    @JvmStatic fun getSimPricingIdentifier(): String = simPricing
    @JvmStatic fun getSubscribeIdentifier(): String = subscribe
    @JvmStatic fun getPackagesIdentifier(): String = packages
    @JvmStatic fun getRecommendedOffersIdentifier(): String = recommendedOffers
    @JvmStatic fun getWhatsNewIdentifier(): String = whatsNew
    @JvmStatic fun getMyJazzIdentifier(): String = myJazz
    @JvmStatic fun getProfileIdentifier(): String = myProfile
    @JvmStatic fun getNotificationsIdentifier(): String = notifications
    @JvmStatic fun getSupportIdentifier(): String = support
    @JvmStatic fun getTaxCertificateIdentifier(): String = taxCertificate
    @JvmStatic fun getViewHistoryIdentifier(): String = viewHistory
    @JvmStatic fun getDailyRewardsIdentifier(): String = dailyReward
    @JvmStatic fun getRewardClaimIdentifier(): String = dailyReward
    @JvmStatic fun rewardIdentifier(): String = dailyReward
    @JvmStatic fun getMoreServicesIdentifier(): String = moreServices
    @JvmStatic fun getMoreServicesIdentifier2(): String = otherServices
    @JvmStatic fun getMoreServicesIdentifier3(): String = extraServices
    @JvmStatic fun getSettingsIdentifier(): String = settings
    @JvmStatic fun getSettingsIdentifier2(): String = accountSettings
    @JvmStatic fun getSettingsIdentifier3(): String = privacySettings
    @JvmStatic fun getSettingsIdentifier4(): String = notificationSettings
    @JvmStatic fun getSettingsIdentifier5(): String = appSettings
    @JvmStatic fun getSettingsIdentifier6(): String = securitySettings
    @JvmStatic fun getPrayerIdentifier(): String = prayerTimings
    @JvmStatic fun getPrayerTimesIdentifier(): String = prayerTimings
    @JvmStatic fun getPrayerTimingsIdentifier(): String = prayerTimings
    @JvmStatic fun getSehrIdentifier(): String = sehrAftarTimings
    @JvmStatic fun getSehrAftarIdentifier(): String = sehrAftarTimings
    @JvmStatic fun getRamzanIdentifier(): String = ramzan
    @JvmStatic fun getQuranIdentifier(): String = ComposableUtils.quranStreaming()
    @JvmStatic fun qiblaDirectionIdentifier(): String = qiblaDirection
    @JvmStatic fun chatBot(): String = ComposableUtils.talkToMe()
    @JvmStatic fun cricketIdentifier(): String = ComposableUtils.cricket()

    /** Tiles the dashboard looks up by these ids: the subscribed-offers tile, the paid one needing LOA, the type-reset one. */
    @JvmStatic fun matchLoaIdentifier(): String = "match_loa"
    @JvmStatic fun getLoaAndPaidIdentifier(): String = "loa_and_paid"
    @JvmStatic fun selectedTypeIdentifier(): String = "selected_type"

    /** A deep-link identifier carrying this prefix opens in the app (the part after "_" is the link). */
    @JvmStatic fun deeplinkPrefix(): String = "deeplink_"
    /** Screens the dashboard's ad banners (and ad unit ids) are meant for. */
    @JvmStatic fun dailyRewardInterstitialIdentifier(): String = "daily_reward_interstitial"
    @JvmStatic fun dynamicBannerIdentifier(): String = "dynamic_dashboard_banner"

    /** The scratch-card screen's id (MessageDialog) and the key of its bill download's PIN check. */
    @JvmStatic fun scratchCardScreenId(): String = scratchCard
    @JvmStatic fun downloadBillPinKey(): String = "download_bill"

    /** The in-app web view's screen id. */
    object AnalyticsStringsHolder {
        const val inAppWebView = "in_app_webview"
    }

    object InAppTutorial {
        @JvmStatic fun getWebViewIdentifier(): String = AnalyticsStringsHolder.inAppWebView
    }

    /** The recharge tile and the recharge flow's key in RechargeRules. */
    val instance = Instance

    object Instance {
        fun rechargeTileIdentifier(): String = recharge
        fun rechargeFlowKey(): String = recharge
    }
}
