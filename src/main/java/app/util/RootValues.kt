package app.util

import android.annotation.SuppressLint
import android.content.Context
import navigation.NavRoutes
import app.recharge.RechargeUiData
import app.recharge.result.RechargeSuccessData
import com.galbenia.jazzworld.data.model.SearchData
import com.appsflyer.deeplink.DeepLink
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.data.appmodels.symebex.JazzAdvEligibilityResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexConfiguration
import com.galbenia.jazzworld.data.appmodels.jazzredx.JazRedXResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusModel
import com.galbenia.jazzworld.appmodels.overlay.Data
import com.galbenia.jazzworld.receivers.SmsReceiver
import fblog.MagicBundleFBLogModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Process-wide holder of mutable app state shared across screens; every field lives until the
 * process dies, so values set on one screen stay visible to all later readers until overwritten.
 */
class RootValues private constructor() {

    companion object {
        /** Sizes (in dp) the banner slots use for no space and their usual gap. */
        const val ZERO = 0
        const val TEN = 10

        // Static instance
        private @SuppressLint("StaticFieldLeak")
        /**
         * Publicly settable, so assigning null drops all stored state and the next getInstance
         * call starts over with default values.
         */
        var instance: RootValues? = null

        // Public getter to access the singleton instance
        fun getInstance(): RootValues {
            // The null check and assignment are not synchronized, so two threads calling this at
            // the same time for the first time can each build a separate instance; first access is
            // assumed to happen on one thread.
            if (instance == null) {
                instance = RootValues()
            }
            // Cannot be null here, since the branch above assigns an instance whenever the field
            // was null.
            return instance as RootValues
        }
    }

    /**
     * Fixed to the creation time in milliseconds, so it differs between processes but stays the
     * same for the life of this instance.
     */
    var id: String = System.currentTimeMillis().toString()
    var maxZoom: Float = 10.0f
    var minZoom: Float = 5.0f
    var smsReceiverCallback: SmsReceiver.OtpListener? = null
    var msisdn: String? = null
    /** The identifier the tax-certificate download sends with its request; null until set. */
    var identifier: String? = null
    /** The rox offers the user marked as favourite, as the rox list last reported them. */
    var favouriteOffers: ArrayList<String>? = null
    /** The My Day audio packet's second feed: its URL and the header value it is called with. */
    private var thirdPartyUrl: String = ""
    private var thirdPartyHeader: String = ""

    fun setThirdPartyUrl(url: String) {
        thirdPartyUrl = url
    }

    fun setThirdPartyHeader(header: String) {
        thirdPartyHeader = header
    }

    /** The second feed is where listened durations are reported (BajaoAudioStreamUpdate). */
    fun bajaoEndPoint(): String = thirdPartyUrl
    fun bajaoAuthKey(): String = thirdPartyHeader

    /** When My World was last refreshed by hand (milliseconds). */
    private var refreshClickTime: Long = 0L

    fun setRefreshClickTime(time: Long) {
        refreshClickTime = time
    }
    var loginNumber: String? = null
    /** The signed-in user's name as the profile gives it; the analytics user properties carry it. */
    var userName: String? = null
    var offersList: ArrayList<Any>? = null
    var bundlesList: ArrayList<Any>? = null
    var customerId: String = ""
    var rechargeSuccessData: RechargeSuccessData? = null
    /** Whether the recharge result of rechargeSuccessData is reported too, and whether a recharge waits for the next dashboard load. */
    var rechargeSuccessTracked: Boolean = false
    var pendingRechargeEvent: Boolean = false
    /** Whether a recharge asked for away from home opens once home is shown. */
    var rechargeRedirect: Boolean = false
    /** When the user last pulled the dashboard to refresh (epoch ms). */
    var refreshTime: Long = 0L
    var isTab: Boolean = false
    var searchData: SearchData? = null
    var adLoaded: Boolean = false
    var resultList: ArrayList<Any>? = ArrayList()
    var recentList: ArrayList<Any>? = ArrayList()
    var amountP: Double = 0.0
    var amountQ: Double = 0.0
    var amountR: Double = 0.0
    var sessionStatus: Boolean = false
    var pushEnabled: Boolean = false
    var rechargeUiData: RechargeUiData? = null
    var bundleId: String = ""
    var pendingItems: List<Any> = ArrayList()
    var birthDate: String = ""
    var headPanel: Boolean = true
    var savedItems: ArrayList<Any> = ArrayList()
    var islamicConfiguration: IslamicConfiguration? = null
    var symeBexConfiguration: SymeBexConfiguration? = null
    var tilesList: ArrayList<TilesListItem?> = ArrayList()
    /** The bottom bar's tiles (getBottomNavItems rebuilds them) and every bar tile built so far. */
    private val navItems: ArrayList<TilesListItem> = ArrayList()
    private val allNavItems: ArrayList<TilesListItem> = ArrayList()
    fun getNavItems(): ArrayList<TilesListItem>? = navItems
    fun getAllNavItems(): ArrayList<TilesListItem>? = allNavItems
    /** The searchable entries (tiles, cached package and VAS offers) that TileManager keeps. */
    var tileList: ArrayList<SearchData>? = null
    var tileMap: MutableMap<Any, Any> = LinkedHashMap()
    var widgetsList: ArrayList<Any> = ArrayList()
    var widgetMap: MutableMap<Any, Any> = LinkedHashMap()
    var time: Long = 0L
    var refreshRequired: Boolean = false
    var searchTextState = MutableStateFlow("")
    /**
     * Read-only views of the mutable flows above; a new value emitted through the mutable flow
     * reaches collectors of these views. Replacing the mutable flow object itself leaves these
     * views pointing at the old flow.
     */
    val searchText: StateFlow<String> = searchTextState
    var jazzAdvEligibility: JazzAdvEligibilityResponse? = null
    var selectedNumberState = MutableStateFlow("")
    val selectedNumber: StateFlow<String> = selectedNumberState
    var exchangeRate = MutableStateFlow("")
    var loaderState = MutableStateFlow(false)
    val loader: StateFlow<Boolean> = loaderState
    var advanceEligible: Boolean = false
    /** The dashboard a finished advance returns to: 1 the dynamic one, 2 the old one, -1 not chosen. */
    var dashboardType: Int = -1
    var bankName: String? = null
    var favouriteNumbers: List<Any>? = ArrayList()
    var recentNumbers: List<Any> = ArrayList()
    var evsaVioResponse: EvsaVioResponse = EvsaVioResponse()
    var quaveRix: List<Any> = ArrayList()
    var evsaVioCategories: ArrayList<Any> = ArrayList()
    var rbtStatus: RbtStatusModel = RbtStatusModel()
    var rbtList: ArrayList<Any> = ArrayList()
    var rbtHistory: ArrayList<Any> = ArrayList()
    val bannerAdUnit: String = "/0000000000/dashboard_banner_ad_unit_placeholder"
    /** The banner carousel's ad items (ad type 3) for the packages, recharge and daily reward screens. */
    val bannerAdsList: ArrayList<WidgetCarousalModel> = ArrayList()
    /** The same for the second ad network (ad type 4). */
    val veonBannerAdsList: ArrayList<WidgetCarousalModel> = ArrayList()
    /** Ad unit ids by screen key, read from the first ad item's keys. */
    val adUnitMap: HashMap<String, String> = HashMap()
    /** The second ad network's unit ids by screen key. */
    val veonAdUnitMap: HashMap<String, String> = HashMap()
    /** The banner carousel widgets last loaded (from the network or the cache). */
    private var carousalList: ArrayList<CarousalWidgetIdList> = ArrayList()
    fun setCarousalList(list: ArrayList<CarousalWidgetIdList>) {
        carousalList = list
    }
    /** Whether a carousel request is on its way to the network. */
    private var isApiLoading: Boolean = false
    fun setApiLoading(loading: Boolean) {
        isApiLoading = loading
    }
    var overlayShown: Boolean = false
    var selectedIndex: Int = 0
    var previousIndex: Int = 0
    var offerHeader: String? = null
    var offer: String? = null
    var title: String? = null
    var overlayData: Data? = null

    /** The in-app popup's gate: allowed this session, already shown today, waiting to be shown. */
    private var inAppPopupAllowed: Boolean = true
    private var inAppPopupShownToday: Boolean = false
    private var inAppPopupPending: Boolean = false

    fun isInAppPopupAllowed(): Boolean = inAppPopupAllowed
    fun isInAppPopupShownToday(): Boolean = inAppPopupShownToday
    fun setInAppPopupPending(pending: Boolean) {
        inAppPopupPending = pending
    }
    var targetActivity: Class<*>? = null
    var isSubscribed: Boolean? = false
    /** Set when a subscribe request is sent from the bundle-share screen. */
    var isSubscribeFlag: Boolean = false
    var subscriptionList: ArrayList<Any>? = null
    var menuItems: ArrayList<Any>? = ArrayList()
    var notificationsList: ArrayList<Any>? = null
    /** The unread-notification count last fetched, and whether it is to be fetched again. */
    private var notificationCount: String? = null
    private var notificationCountRefreshRequired: Boolean = false
    var promotionsList: ArrayList<Any>? = null
    var cachedOffers: ArrayList<Any>? = ArrayList()
    var historyItems: ArrayList<Any>? = ArrayList()
    var pendingRequests: ArrayList<Any>? = ArrayList()
    var cachedCategories: ArrayList<Any>? = ArrayList()
    var cachedItems: ArrayList<Any>? = ArrayList()
    var cachedBundles: ArrayList<Any>? = ArrayList()
    var cachedPackages: ArrayList<Any>? = ArrayList()
    var cachedServices: ArrayList<Any>? = ArrayList()
    var cachedBanners: ArrayList<Any>? = ArrayList()
    var dashboardData: com.galbenia.jazzworld.usecase.dashboard.models.response.Data? = null
    var selectedTile: TilesListItem? = null
    var deepLinkHandled: Boolean = false
    var magicBundleLog: MagicBundleFBLogModel? = MagicBundleFBLogModel()
    var popupShown: Boolean = false
    var defaultPromoState: Boolean? = false
    var walletLinked: Boolean = false
    var homeReloadNeeded: Boolean = false
    var bottomSheetOpen: Boolean = false
    var firstLaunch: Boolean = true
    var dialogShown: Boolean = false
    var autoRenew: Boolean = false
    var shortcutItems: ArrayList<Any>? = ArrayList()
    var bannerWidget: WidgetModel? = null
    var promoWidget: WidgetModel? = null
    /**
     * Copied once when the instance is built, so later changes to defaultPromoState do not change
     * this value.
     */
    var isPromoEnabled: Boolean? = defaultPromoState
    var nextActivity: Class<*>? = null
    var options: String? = ""
    var showBanner: Boolean = true
    var tokenizedCard: TokenizedCardItem? = null
    /**
     * -1 means no position is selected; valid positions start at 0.
     */
    var selectedPosition: Int = -1
    var appConfigVersion: String? = "1"
    var tilesVersion: String? = "1"
    var widgetsVersion: String? = "1"
    var menuVersion: String? = "1"
    /**
     * Each code is wrapped in commas so a search for ",31," matches a whole entry and not just
     * part of a longer code.
     */
    var supportedCodes: String? = ",30,31,32,33,"
    var excludedCodes: String? = ""
    var countryCode: String? = null
    var layoutType: String? = "2"
    var quickLinks: List<Any> = ArrayList()
    var videoEnabled: Boolean = false
    var audioEnabled: Boolean = false
    var notificationsEnabled: Boolean = false
    var darkMode: Boolean = false
    var timeStamp: String = ""
    /** When the dashboard (and the balance with it) was last loaded, in ms; 0 before the first load. */
    private var dashboardLoadedAt: Long = 0L
    fun getTimestamp(): Long = dashboardLoadedAt
    fun setTimestamp(time: Long) {
        dashboardLoadedAt = time
    }
    /** Set once a counted use case reaches its limit: the rating prompt may be shown. */
    var rateUsReady: Boolean = false
    /** The count that last reached its limit ("use case: Total: n, Current: n"). */
    var rateUsCountInfo: String = ""
    var source: String = ""
    var cachedRewards: ArrayList<Any>? = ArrayList()
    /**
     * A Context held here is kept for the whole process lifetime; holding an Activity would keep
     * that screen in memory after it closes.
     */
    var context: Context? = null
    var sessionKey: String = ""
    var menuVisible: Boolean = true
    var columnCount: Int = 2
    var otpVerified: Boolean = false
    var redXResponse: JazRedXResponse? = null
    var clickedTile: TilesListItem? = null
    var startRoute: String = NavRoutes.defaultRoute()
    var locationChecked: Boolean = false
    var appResumed: Boolean = false
    var networkName: String = ""
    var networkId: String = "-"
    var networkType: String = "-"
    var deepLink: DeepLink? = null
    var deepLinkValue: String? = null
    var watchAdFlow: String? = null

    /** The signed-in user's type as the session gives it ("guest" for a non-operator login). */
    var userType: String? = null
    var isUserLoggedIn: Boolean = false
    /** "user logged in" / "user is not logged in", as the analytics user state reads. */
    var userState: String? = null
    /** The device's push token, sent in the request headers when set. */
    var fcmId: String? = null
    /** The parent number's segment id held in memory; the request headers read it before the stored one. */
    var parentSegmentId: String? = null
    /** The VAS list with subscription flags last loaded; offers are matched to it by product code. */
    var vasList: List<com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus.Vas>? = null
    /** The dashboard's widgets as last loaded; the safe-mode cache clearing walks their types. */
    var widgets: List<WidgetModel>? = null

    /** Whether a token refresh request is on its way: the one flag AppPreferences keeps for both refresh paths. */
    fun isRefreshInProgress(): Boolean = com.galbenia.jazzworld.utils.AppPreferences.getInstance().isRefreshTokenInProgress()

    /** Whether the re-authenticate dialog (special code 1002) is up: one at a time. */
    private var reauthenticateShown: Boolean = false

    fun isReauthenticateShown(): Boolean = reauthenticateShown

    fun setReauthenticateShown(shown: Boolean) {
        reauthenticateShown = shown
    }

    /** Whether the force-update dialog (special code 1003) has been shown in this process. */
    private var forceUpdateShown: Boolean = false

    fun isForceUpdateShown(): Boolean = forceUpdateShown

    fun setForceUpdateShown(shown: Boolean) {
        forceUpdateShown = shown
    }

    /** Set while the app runs in safe mode (remote-configured APIs served from cache). */
    var safeModeActive: Boolean = false

    fun isSafeModeActive(): Boolean = safeModeActive

    /** The hidden debug switch (ten taps on the settings screen's language label flip it). */
    private var debugMode: Boolean = false

    fun isDebugMode(): Boolean = debugMode

    fun setDebugMode(enabled: Boolean) {
        debugMode = enabled
    }

    /** The current amount multiplier (as text) applied to received amounts; null until known. */
    val multiplierFlow = MutableStateFlow<String?>(null)

    fun getMultiplierFlow(): StateFlow<String?> = multiplierFlow

    /** Whether the bundle cards offer loading a bundle onto a card ("Buy"); off until set. */
    val showLoadFlow = MutableStateFlow(false)

    /** Marks the token refresh as started (true) or finished (false). */
    fun balanceWidget(inProgress: Boolean) {
        com.galbenia.jazzworld.utils.AppPreferences.getInstance().setRefreshTokenInProgress(inProgress)
    }

    /** A deeplink a notification tap left for the main screen, and whether its routing is still pending. */
    var notificationSearchData: SearchData? = null
    var isWaitingProcess: Boolean = false

    /** The tile a tap routed last, which the mini-app, TV, music and games screens open, and the number a logout is in progress for. */
    var miniAppTile: TilesListItem? = null

    /** The games tile MainViewModel2 routes to the games route; that destination plays it. */
    var gamesTile: TilesListItem? = null
    var logoutMsisdn: String = ""

    /** The social feed's share link, notification payload and tile, read by JalveNexScreen and cleared when it leaves. */
    var dallaLiaShareUrl: String? = null
    var notificationPayload: String? = null
    var tilesItem: TilesListItem? = null

    /** Session data held in memory for the signed-in user; logout empties it. */
    var recentSearches: ArrayList<Any>? = ArrayList()
    var subscribedOffers: ArrayList<Any>? = ArrayList()
    var rechargeHistory: ArrayList<Any>? = ArrayList()
    var transactionHistory: ArrayList<Any>? = ArrayList()
    var webDeeplink: String = ""
    var webDeeplinkTitle: String = ""
    var selectedPackage: String = ""
    var sosData: Any? = null
    var dashboardWidgets: ArrayList<Any>? = ArrayList()
    var offerCategories: ArrayList<Any>? = ArrayList()
    var myWorldWidgets: ArrayList<Any>? = ArrayList()
    var shopWidgets: ArrayList<Any>? = ArrayList()
    var carouselWidgets: ArrayList<Any>? = ArrayList()
    var discoverWidgets: ArrayList<Any>? = ArrayList()
    var recommendedWidgets: ArrayList<Any>? = ArrayList()
    var entitlements: ArrayList<Any>? = ArrayList()
    var gamificationData: Any? = null
    var vouchers: ArrayList<Any>? = ArrayList()
    var balanceData: Any? = null
    var usageData: Any? = null
    var billData: Any? = null
    var profileData: Any? = null
    var bannerData: Any? = null

    /** "register" or "guest": how the stored user signed up (the splash reads it from the preferences). */
    private var registerType: String = "register"
    /** Whether this launch's splash data is loaded; the splash clears it as it starts. */
    var isLoaded: Boolean = false
    private var splashData: Any? = null
    private var promoData: Any? = null
    private var currentUser: Any? = null
    private var primaryNumber: String? = null
    private var segment: String? = null
    private var csvSegment: String? = null
    private var userPlans: ArrayList<Any>? = null
    private var bills: ArrayList<Any>? = null
    private var balanceList: ArrayList<Any>? = null
    private var alerts: ArrayList<Any>? = null
    private var prompts: ArrayList<Any>? = null
    private var linkedNumbers: ArrayList<Any>? = null
    private var timeline: ArrayList<Any>? = null
    private var routes: ArrayList<Any>? = null
    /** The session's cached responses; logout empties it. */
    var cache: ArrayList<Any> = ArrayList()

    // The session's state as the splash and logout set and reset it; where a field above holds the
    // same thing (the login state, the push token, the cached lists), the setter writes that field.
    fun setRegisterType(type: String) { registerType = type }
    fun setLoginStatus(status: String?) { userState = status }
    fun setFcmToken(token: String?) { fcmId = token }
    fun setSplashData(data: Any?) { splashData = data }
    fun setPromoData(data: Any?) { promoData = data }
    fun setCurrentUser(user: Any?) { currentUser = user }
    fun setPrimaryNumber(number: String?) { primaryNumber = number }
    fun setSegment(id: String?) { segment = id }
    fun setCsvSegment(id: String?) { csvSegment = id }
    fun setDashboard(data: com.galbenia.jazzworld.usecase.dashboard.models.response.Data?) { dashboardData = data }
    fun setOffers(list: ArrayList<Any>?) { cachedOffers = list }
    fun setNotifications(list: ArrayList<Any>?) { notificationsList = list }
    fun setNotificationCount(count: String?) { notificationCount = count }
    fun getNotificationCount(): String? = notificationCount
    fun setNotificationCountRefreshRequired(required: Boolean) { notificationCountRefreshRequired = required }
    fun setPackages(list: ArrayList<Any>?) { cachedPackages = list }
    fun setSubscriptions(list: ArrayList<Any>?) { subscriptionList = list }
    fun setTransactions(list: ArrayList<Any>?) { transactionHistory = list }
    fun setBanners(list: ArrayList<Any>?) { cachedBanners = list }
    fun setRewards(list: ArrayList<Any>?) { cachedRewards = list }
    fun setUserPlans(list: ArrayList<Any>?) { userPlans = list }
    fun setBills(list: ArrayList<Any>?) { bills = list }
    fun setBalanceList(list: ArrayList<Any>?) { balanceList = list }
    fun setAlerts(list: ArrayList<Any>?) { alerts = list }
    fun setPrompts(list: ArrayList<Any>?) { prompts = list }
    fun setLinkedNumbers(list: ArrayList<Any>?) { linkedNumbers = list }
    fun setTimeline(list: ArrayList<Any>?) { timeline = list }
    fun setRoutes(list: ArrayList<Any>?) { routes = list }

    // Empties the cached lists, skipping any that were set to null
    fun clearCachedLists() {
        // Lists set to null are skipped, not recreated; the references stay the same, so anyone
        // holding one of these lists sees it become empty. Only the cached* lists are cleared
        // here; all other lists and fields keep their values.
        cachedOffers?.clear()
        cachedPackages?.clear()
        cachedBundles?.clear()
        cachedServices?.clear()
        cachedRewards?.clear()
        cachedBanners?.clear()
        cachedCategories?.clear()
        cachedItems?.clear()
    }
}
