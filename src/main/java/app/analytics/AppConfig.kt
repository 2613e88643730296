package app.analytics

import app.util.AppUtils
import com.galbenia.jazzworld.data.network.di.setBaseUrl

/**
 * Names and values of analytics events, attributes and sources that the code logs under AppConfig.
 */
object AppConfig {
    val instance: AppConfig get() = this
    val analytics: AppConfig get() = this
    const val screenName: String = "Screen Name"
    const val submitComplaintScreenName: String = "Submit Complaint Screen Name"
    const val insuranceScreenName: String = "Insurance Screen Name"
    const val bannerAdKey: String = "Banner_Ad"
    const val stepIcons: String = "Step Icons"
    const val settingsScreenName: String = "Settings Screen Name"
    const val moreAppScreen: String = "More App Screen"
    const val bannerAd: String = "Banner Ad"
    const val prepaidPostpaid: String = "Prepaid Postpaid"
    const val sosScreenName: String = "Sos Screen Name"
    const val splashScreenName: String = "Splash Screen Name"
    const val termsScreen: String = "Terms Screen"
    const val aboutUsScreen: String = "About Us Screen"
    const val licensesScreen: String = "Licenses Screen"
    const val stepIcon: String = "Step Icon"
    const val melbetroScreenName: String = "Melbetro Screen Name"
    const val eventSource: String = "Event Source"
    const val ROX_PACKAGE_DETAILS_SCREEN: String = "Rox Package Details Screen"
    const val jazzCashPackageName: String = "Jazz Cash Package Name"
    fun getModuleName(): String = "Module Name"
    fun getBodyEncryptionType(): String = "Body Encryption Type"
    fun getSelectedLanguage(): String = "Selected Language"
    fun getAlternateEventName(): String = "Alternate Event Name"
    fun screenName(): String = "Screen Name"
    fun simosaGptScreenName(): String = "Simosa Gpt Screen Name"
    fun getScreenName(): String = "Screen Name"
    fun insuranceScreenName(): String = "Insurance Screen Name"
    fun getDrScreenName(): String = "Dr Screen Name"
    fun getAdScreenId(): String = "Ad Screen Id"
    fun viewHistoryScreenEvent(): String = "View History Screen Event"
    fun allHistoryScreenEvent(): String = "All History Screen Event"
    fun callHistoryScreenEvent(): String = "Call History Screen Event"
    fun dataHistoryScreenEvent(): String = "Data History Screen Event"
    fun offerHistoryScreenEvent(): String = "Offer History Screen Event"
    fun rechargeHistoryScreenEvent(): String = "Recharge History Screen Event"
    fun smsHistoryScreenEvent(): String = "Sms History Screen Event"
    fun quranLabel(): String = "Quran Label"
    fun nowPlayingLabel(): String = "Now Playing Label"
    fun getZindaDiliye(): String = "Zinda Diliye"
    fun paymentEvent(): String = "Payment Event"
    fun namazPrayerTimingScreen(): String = "Namaz Prayer Timing Screen"
    fun vasSubscriptionEvent(): String = "Vas Subscription Event"
    fun analyticsScreen(): String = "Analytics Screen"
    fun addMemberScreenName(): String = "Add Member Screen Name"
    fun radioScreenName(): String = "Radio Screen Name"
    fun streamingPopupScreenName(): String = "Streaming Popup Screen Name"
    fun getSubscribeKey(): String = "Subscribe"
    fun subscribedPackagesScreenName(): String = "Subscribed Packages Screen Name"
    fun jazzRedScreenName(): String = "Jazz Red Screen Name"
    fun getDefaultEmergencyType(): String = "Default Emergency Type"
    fun getEmergencyContactType(): String = "Emergency Contact Type"
    fun sosSettingScreenName(): String = "Sos Setting Screen Name"
    fun advanceScreenName(): String = "Advance Screen Name"
    fun getAppPrefix(): String = "App Prefix"
    fun belviLinScreenName(): String = "Belvi Lin Screen Name"
    fun dalraZoScreenName(): String = "Dalra Zo Screen Name"
    fun getAppPlatform(): String = "App Platform"
    fun eventContext(): String = "Event Context"
    fun routeSuffix(): String = "Route Suffix"
    fun getSourceScreenName(): String = "Source Screen Name"
    fun explorePopupScreenName(): String = "Explore Popup Screen Name"
    fun exploreScreenName(): String = "Explore Screen Name"
    fun getOfferSource(): String = "Offer Source"
    fun getPrimaryLabel(): String = "Primary Label"
    fun internationalMagicBundle(): String = "International Magic Bundle"
    fun magicBundleScreenName(): String = "Magic Bundle Screen Name"
    fun magicBundleSource(): String = "Magic Bundle Source"
    fun irBundleSource(): String = "Ir Bundle Source"
    fun miniAppScreenName(): String = "Mini App Screen Name"
    fun verifyCarrierScreenName(): String = "Verify Carrier Screen Name"
    fun getLocationShareParam(): String = "Location Share Param"
    fun analyticsSource(): String = "Analytics Source"
    fun welveTixScreenName(): String = "Welve Tix Screen Name"

    /** The installed app's version code, as the analytics events report it. */
    fun getAppVersion(): String = CommonEventProperties.getAppVersion(AnalyticsTracker.getAppContext())
    fun appVersion(): String = getAppVersion()
    @get:JvmName("appVersionValue")
    val appVersion: String get() = getAppVersion()
    /** The installed app's version name. */
    @get:JvmName("versionNameValue")
    val versionName: String get() = AppUtils.getAppVersionName(AnalyticsTracker.getAppContext())

    /** The backend the app talks to (its base URL setting). */
    fun getBaseUrl(): String = setBaseUrl()
    @get:JvmName("baseUrlValue")
    val baseUrl: String get() = getBaseUrl()
    fun getEnvironment(): String = getBaseUrl()
    fun getEnvironmentName(): String = getBaseUrl()
    @get:JvmName("environmentKeyValue")
    val environmentKey: String get() = getBaseUrl()

    fun getPlatform(): String = "Android"
    fun appPlatform(): String = getPlatform()
    fun getPlatformName(): String = getPlatform()

    fun getDeviceId(): String = AnalyticsParams.getDeviceId()
    fun getLanguage(): String = AnalyticsParams.getLanguage()
    fun getAppLanguage(): String = AnalyticsParams.getLanguage()
    fun sessionId(): String = AnalyticsParams.getSessionId()
    @get:JvmName("networkTypeValue")
    val networkType: String get() = AnalyticsParams.getNetworkType()

    /** The signed-in user, by number. */
    fun getMsisdn(): String = AnalyticsParams.getMsisdn()
    fun getUserMsisdn(): String = getMsisdn()
    fun getSubscriberNumber(): String = getMsisdn()
    fun currentUser(): String = getMsisdn()
    fun currentUserId(): String = getMsisdn()
    fun requestUser(): String = getMsisdn()
    fun getUserStatus(): String = AnalyticsParams.getLoginState()
    fun getUserType(): String = AnalyticsParams.getUserType()

    /** The screen last reported to analytics, "-" before the first. */
    fun currentScreenName(): String = AnalyticsTracker.currentScreenName ?: "-"
    @get:JvmName("callingScreenNameValue")
    val callingScreenName: String get() = currentScreenName()

    /** The current local date (yyyy-MM-dd), as the requests that carry a date send it. */
    fun currentDateLocal(): String = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
    fun primaryMsisdn(): String = getMsisdn()
    fun secondaryMsisdn(): String = getMsisdn()
    fun currentMsisdn(): String = getMsisdn()
    fun getUserIdentifier(): String = getMsisdn()
    fun getUserId(): String = getMsisdn()
    fun userType(): String = getUserType()
    fun operatorName(): String = AnalyticsParams.getOperatorName()
    fun apiBaseUrl(): String = getBaseUrl()
    @get:JvmName("baseUrlOldValue")
    val baseUrlOld: String get() = getBaseUrl()
    /** Analytics reach the SDKs (Firebase among them) whenever the app runs. */
    fun isFirebaseEnabled(): Boolean = true

    // Names of sources, screens and switches the events carry.
    fun appMode(): String = "App Mode"
    fun trackingSource(): String = "Tracking Source"
    fun rewardSwitch(): String = "Reward Switch"
    fun logSource(): String = "Log Source"
    fun appSource(): String = "App Source"
    fun getEventContext(): String = "Event Context"
    fun currentDataSource(): String = "Current Data Source"
    fun currentTabName(): String = "Current Tab Name"
    fun vasToggleEvent(): String = "Vas Toggle Event"
    fun getSosSource(): String = "Sos Source"
    fun getSosSourceForEdit(): String = "Sos Source For Edit"
    /** The calling screen the complaint submission reports. */
    fun submitComplaintPath(): String = submitComplaintScreenName
    fun specialServiceParam(): String = "Special Service Param"
    fun subscriptionSource(): String = "Subscription Source"
    fun getRadioScreen(): String = "Radio Screen"
    fun namesScreenPrefix(): String = "Names Screen Prefix"
    fun scratchCardScreen(): String = "Scratch Card Screen"
    fun activeComplaintsScreenName(): String = "Active Complaints Screen Name"
    fun closedComplaintsScreenName(): String = "Closed Complaints Screen Name"
    fun defaultOfferSource(): String = "Default Offer Source"
    fun getSource(): String = "Source"
    fun getScreenValue(): String = "Screen Value"
    const val GOLOOTLO_BUY_NOW_SCREEN: String = "Golootlo Buy Now Screen"
    const val prayerRefreshSource: String = "Prayer Refresh Source"
    const val inviteFriendScreenName: String = "Invite Friend Screen Name"
    const val subscribeType: String = "Subscribe"

    object StepIcons {
        fun consentFormScreenName(): String = "Consent Form Screen Name"
        fun notificationHistoryScreen(): String = "Notification History Screen"
        fun sourceEventName(): String = "Source Event Name"
        fun screenName(): String = "Screen Name"
        fun emergencyAlertTitle(): String = "Emergency Alert Title"
        fun stepOneScreenName(): String = "Step One Screen Name"
        fun stepTwoScreenName(): String = "Step Two Screen Name"
        fun stepThreeScreenName(): String = "Step Three Screen Name"
    }
}
