package com.galbenia.jazzworld.utils

import android.graphics.Typeface
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageIdListModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.symebex.SymeBexConfiguration
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data

/** In-memory state of the running app, shared by the View-based screens (AppStateHolder.getInstance()). */
class AppStateHolder private constructor() {

    /** Set by the splash screen on every start; null until a notification launch says otherwise. */
    var boolIsFromNotification: Boolean? = null
    /** The offer a notification opened the app on (a PushNotificationOfferObject or an offer), if any. */
    var objOfferObject: Any? = null
    var showGiftPopup: Boolean = false
    var strScreenName: String? = null
    var boolIsFromRegister: Boolean = false
    /** Where a notification, deep link or overlay asks the main screen to go. */
    var objSearchModelRequest: SearchData? = null
    var fcmToken: String? = null
    var isStartApp: Boolean = false
    var strFCMToken: String = ""
    /** Typefaces the legacy View widgets take; while null, each widget keeps its XML or theme font. */
    var boldTypeface: Typeface? = null
    var regularTypeface: Typeface? = null
    var brandRegularTypeface: Typeface? = null
    /** Set when the user recharged the number they are signed in with. */
    var ownNumberRecharged: Boolean = false

    /** The cricket fixtures last received (the cricket updates screen). */
    private var fixtureResponseList: List<com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse>? = null
    fun getFixtureResponseList() = fixtureResponseList
    fun setFixtureResponseList(list: List<com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse>?) { fixtureResponseList = list }

    /** The live score card screen's pages, reloaded by its refresh button: the live match and the previous matches. */
    interface MatchCallback { fun refresh() }
    interface ScoreCallback { fun reload() }
    private var matchCallback: MatchCallback? = null
    private var scoreCallback: ScoreCallback? = null
    fun getMatchCallback() = matchCallback
    fun setMatchCallback(callback: MatchCallback?) { matchCallback = callback }
    fun getScoreCallback() = scoreCallback
    fun setScoreCallback(callback: ScoreCallback?) { scoreCallback = callback }

    // The legacy home's dashboard state: its tile grids, and per widget id the package offers and
    // ad spaces the dynamic dashboard loaded
    private var secondaryTilesList: ArrayList<TilesListItem>? = ArrayList()
    private var packageIdList: ArrayList<PackageIdListModel>? = null
    private var adSpaceIdList: ArrayList<AdSpaceIdList>? = null
    private var widgetModel: WidgetModel? = null
    private val widgetCarousalList = ArrayList<WidgetCarousalModel>()
    private val adKeysMap = HashMap<String, String>()
    private var bannerPending = true
    private var docStatusPopup = false
    private var showUnbundlingDialog = false

    /** The number's dashboard answer (balance, bill, usage), as the dashboard source stored it. */
    fun getDashboardData(): Data? = appConfig().dashboardData
    fun getDashboardTiles(): ArrayList<TilesListItem>? = ArrayList(appConfig().tilesList.filterNotNull())
    /** The dashboard's own tiles (dashboardTilesList, as the menu's load picks them). */
    fun getPrimaryTilesList(): ArrayList<TilesListItem>? = dashboardTilesList
    fun getSecondaryTilesList(): ArrayList<TilesListItem>? = secondaryTilesList
    /** The carousel widgets' items the dashboard stored (AppPreferences), by widget id. */
    fun getCarousalWidgetIdList(): ArrayList<CarousalWidgetIdList>? = AppPreferences.getInstance().carousalWidgetIds
    fun carousalWidgetIdList(): ArrayList<CarousalWidgetIdList>? = getCarousalWidgetIdList()
    fun getPackageIdList(): ArrayList<PackageIdListModel>? = packageIdList
    fun setPackageIdList(list: ArrayList<PackageIdListModel>?) { packageIdList = list }
    fun getAdSpaceIdList(): ArrayList<AdSpaceIdList>? = adSpaceIdList
    fun setAdSpaceIdList(list: ArrayList<AdSpaceIdList>?) { adSpaceIdList = list }
    fun getWidgetModel(): WidgetModel? = widgetModel
    fun getSymeBexConfiguration(): SymeBexConfiguration? = appConfig().symeBexConfiguration
    /** The ad banners kept for other screens, and their ad unit ids by screen identifier. */
    fun widgetCarousalList(): ArrayList<WidgetCarousalModel> = widgetCarousalList
    fun adKeysMap(): HashMap<String, String> = adKeysMap
    /** True until the banner pager has been built for the current dashboard load. */
    fun isBannerPending(): Boolean = bannerPending
    fun setBannerPending(pending: Boolean) { bannerPending = pending }
    fun setDocStatusPopup(show: Boolean) { docStatusPopup = show }
    fun setShowUnbundlingDialog(show: Boolean) { showUnbundlingDialog = show }
    /** Set once the user has closed an offer's subscription result: the offer is acknowledged and pending. */
    var isOfferAcknowledged = false
        private set
    var isOfferPending = false
        private set
    /** Set when the session is found expired: the screens under the bottom grid leave on resume. */
    var isSessionExpired = false
    /** When true, the profile screen sets its result but stays open (null or false: it closes). */
    var flag: Boolean? = null
    fun isFinishSuppressed(): Boolean? = flag
    fun changeOfferAcknowledged(acknowledged: Boolean) { isOfferAcknowledged = acknowledged }
    fun changeOfferPending(pending: Boolean) { isOfferPending = pending }
    /** The dashboard's usage arcs: line width of the background track and of the progress arc. */
    fun getTrackColor(): Float = 12f
    fun getFillColor(): Float = 12f
    /** The same holder, for callers that read the dashboard state through it. */
    fun state(): AppStateHolder = this

    /** The Islamic screens' settings (backgrounds, banners) as the dashboard delivered them. */
    fun getIslamicConfiguration() = appConfig().islamicConfiguration

    // The old dashboard's state: when it last got a balance or was refreshed, whether its
    // recommended sections must be fetched afresh, the Islamic city list and the number's package.
    var lastBalanceTime: Long = 0L
    var lastRefreshTime: Long = 0L
    // The legacy dashboard fragment's state: the amount it last saved, the fragment itself, when
    // a refresh was asked for, the success pop-up and feedback dialog waiting to be shown, the live matches.
    private var savedAmount = 0.0
    private var dashboardFragment: androidx.fragment.app.Fragment? = null
    private var refreshing = false
    var showSuccessPopUp: Boolean = false
    private var feedbackDialogPending = false
    private var liveMatchList: List<com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse>? = null
    fun setSavedAmount(amount: Double) { savedAmount = amount }
    fun setDashboardFragment(fragment: androidx.fragment.app.Fragment?) { dashboardFragment = fragment }
    fun setRefreshing(refreshing: Boolean) { this.refreshing = refreshing }
    fun isFeedbackDialogPending(): Boolean = feedbackDialogPending
    fun setFeedbackDialogPending(pending: Boolean) { feedbackDialogPending = pending }
    fun getLiveMatchList() = liveMatchList
    /** Set when My World reloads on its own after the refresh interval. */
    private var refreshFlag = false
    fun setRefreshFlag(flag: Boolean) { refreshFlag = flag }
    /** My World's second audio stream (its URL and header), kept as the screen last fetched them. */
    private var audioUrl: String? = null
    private var audioHeader: String? = null
    fun setAudioUrl(url: String) { audioUrl = url }
    fun setAudioHeader(header: String) { audioHeader = header }
    private var recommendedRefreshRequired = false
    private var islamicCities: List<com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel?>? = null
    fun setDashboardData(data: Data?) { appConfig().dashboardData = data }
    fun isRecommendedRefreshRequired(): Boolean = recommendedRefreshRequired
    fun setRecommendedRefreshRequired(required: Boolean) { recommendedRefreshRequired = required }
    fun setIslamicCities(list: List<com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel?>?) { islamicCities = list }
    fun getIslamicCities() = islamicCities
    fun isPrepaid(): Boolean? = com.galbenia.jazzworld.data.manager.DataManager.getInstance().isPrepaid()
    fun getUserPackageInfo(): String? = com.galbenia.jazzworld.data.manager.DataManager.getInstance().userData?.packageInfo

    // The old dashboard's menus, filled from the server's menu by its showing option: every tile
    // (the hidden ones too, for lookups by identifier), the dashboard tiles, the side menu, the
    // featured tile, the bottom grid and the shortcuts (the secondary tiles: secondaryTilesList)
    var allTilesList: ArrayList<TilesListItem>? = ArrayList()
    var dashboardTilesList: ArrayList<TilesListItem>? = ArrayList()
    var sideMenuList: ArrayList<TilesListItem>? = ArrayList()
    var featuredList: ArrayList<TilesListItem>? = ArrayList()
    var bottomGridList: ArrayList<TilesListItem>? = ArrayList()
    var shortcutsList: ArrayList<TilesListItem>? = ArrayList()
    /** The unread notifications count last received (the header's badge). */
    var notificationCount: String? = null
    /** The screen whose header buttons (notifications, menu, search) are shown. */
    var notificationClickListener: com.galbenia.jazzworld.usecase.main.MainNavigationCallbacks? = null
    /** Whether a pop-up may be shown over the current screen (false while it is paused or leaving). */
    var isPopupAllowed: Boolean = true
    var isScreenVisible: Boolean = false

    companion object {
        @JvmField
        val instance = AppStateHolder()

        @JvmStatic
        fun getInstance(): AppStateHolder = instance

        /** The app's configuration as the dashboard delivered it (SymeBex settings, dashboard data). */
        @JvmStatic
        fun appConfig(): app.util.RootValues = app.util.RootValues.getInstance()
    }
}
