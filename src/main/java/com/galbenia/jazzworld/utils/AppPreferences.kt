package com.galbenia.jazzworld.utils

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.CarousalWidgetIdList
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface

/**
 * The app's process-wide preference store: settings kept in SharedPreferences (file
 * "app_preferences", opened by initPreferences) and the app/activity lifecycle state that
 * ApplicationClass.ActivityLifecycleTracker reports.
 */
class AppPreferences private constructor() {

    /** A balance change waiting to be reported once the new balance is known. */
    data class BalanceEvent(
        var amount: String? = null,
        var detail: String? = null,
        var prepaidDetail: String? = null,
        var postpaidDetail: String? = null
    )

    var pendingBalanceEvent: BalanceEvent? = null

    /** The screen waiting for an SMS one-time PIN; SmsReceiver hands it the digits it reads. */
    var otpListener: com.galbenia.jazzworld.receivers.SmsReceiver.OtpListener? = null

    fun setSmsReceiverListener(listener: com.galbenia.jazzworld.receivers.SmsReceiver.OtpListener?) {
        otpListener = listener
    }

    /** The store itself: callers reach it as AppPreferences.instance, AppPreferences.instance.get() or getInstance(). */
    fun get(): AppPreferences = this

    /** The app's in-memory state (the screens' shared callbacks and lists). */
    fun getState(): AppStateHolder? = AppStateHolder.getInstance()

    private var context: Context? = null
    private var preferences: SharedPreferences? = null

    /** Lifecycle state codes: 1 started, 2 stopped, 3 paused, 4 resumed, 5 destroyed, 6 saved, 7 created. */
    var appState: Int = 0
        private set
    var activityState: Int = 0
        private set
    private var currentActivity: Class<out Activity>? = null
    var isCurrentActivityFlag: Boolean = false
        private set
    private var typeface: Typeface? = null

    fun initPreferences(context: Context) {
        this.context = context.applicationContext
        preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun attachContext(context: Context) {
        this.context = context.applicationContext
        if (preferences == null) initPreferences(context)
    }

    private fun prefs(): SharedPreferences? = preferences

    private fun putString(key: String, value: String?) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }

    private fun getString(key: String): String? = prefs()?.getString(key, null)

    private fun putBoolean(key: String, value: Boolean) {
        prefs()?.edit()?.putBoolean(key, value)?.apply()
    }

    private fun getBoolean(key: String): Boolean = prefs()?.getBoolean(key, false) ?: false

    fun updateAppState(state: Int) {
        appState = state
    }

    fun updateActivityState(state: Int) {
        activityState = state
    }

    fun updateCurrentActivity(activityClass: Class<out Activity>) {
        currentActivity = activityClass
    }

    fun currentActivityClass(): Class<out Activity>? = currentActivity

    fun updateCurrentActivityFlag(flag: Boolean) {
        isCurrentActivityFlag = flag
    }

    /** When My World's widgets were last requested in full (a refresh). */
    fun saveMyWorldApiRequestTime(time: Long) = putString(KEY_MY_WORLD_REQUEST_TIME, time.toString())

    /** When the dashboard last brought a balance, and when the user last refreshed it. */
    fun setDashboardSyncTime(time: Long) = putString(KEY_DASHBOARD_SYNC_TIME, time.toString())
    fun setLastUpdate(time: Long) = putString(KEY_LAST_UPDATE, time.toString())
    fun setDashboardWidgetsRefreshTime(time: Long) = putString(KEY_DASHBOARD_WIDGETS_REFRESH_TIME, time.toString())

    /** The dynamic dashboard's carousel lists (banner, discount, games), kept while the process lives. */
    private var bannerCarousals: List<CarousalWidgetIdList> = emptyList()
    private var discountCarousals: List<CarousalWidgetIdList> = emptyList()
    private var gamesCarousals: List<CarousalWidgetIdList> = emptyList()
    private var bannerCarousalRequested = false
    fun setBannerCarousalList(list: List<CarousalWidgetIdList>) { bannerCarousals = list }
    fun setDiscountCarousalList(list: List<CarousalWidgetIdList>) { discountCarousals = list }
    fun setGamesCarousalList(list: List<CarousalWidgetIdList>) { gamesCarousals = list }
    fun setBannerCarousalRequested(value: Boolean) { bannerCarousalRequested = value }
    /** Every carousel widget's items the dashboard stored (banners, discounts, games), by widget id. */
    val carousalWidgetIds: ArrayList<CarousalWidgetIdList>?
        get() = ArrayList(bannerCarousals + discountCarousals + gamesCarousals)
    /** The legacy dashboard's recommended sections (its banner pages), in the order its pager shows them. */
    var recommendedSectionList: ArrayList<com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamicModel?>? = ArrayList()
    fun getRecommendedSections(): ArrayList<com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamicModel?> =
        recommendedSectionList ?: ArrayList<com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamicModel?>().also { recommendedSectionList = it }
    fun setRecommendedSections(list: ArrayList<com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamicModel?>) {
        recommendedSectionList = list
    }
    /** The button-grid widget's tiles, once the dashboard stored them. */
    var customTiles: ArrayList<com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem>? = null

    /** A dashboard refresh, or a cache clear, asked for until the next dashboard request. */
    fun setDashboardRefreshPending(value: Boolean) = putBoolean(KEY_DASHBOARD_REFRESH_PENDING, value)
    fun isDashboardRefreshPending(): Boolean = getBoolean(KEY_DASHBOARD_REFRESH_PENDING)
    fun setClearCachePending(value: Boolean) = putBoolean(KEY_CLEAR_CACHE_PENDING, value)
    fun setPaymentSuccessShown(value: Boolean) = putBoolean(KEY_PAYMENT_SUCCESS_SHOWN, value)
    fun setSubscriptionUpdated(value: Boolean) = putBoolean(KEY_SUBSCRIPTION_UPDATED, value)
    fun setGolootloSubscribed(value: Boolean) = putBoolean(KEY_GOLOOTLO_SUBSCRIBED, value)
    /** The two flags the caller-tunes screen raises after a subscribe or set-tune answer. */
    fun setRbtFlagOne(value: Boolean) = putBoolean(KEY_RBT_FLAG_ONE, value)
    fun setRbtFlagTwo(value: Boolean) = putBoolean(KEY_RBT_FLAG_TWO, value)
    fun isClearCachePending(): Boolean = getBoolean(KEY_CLEAR_CACHE_PENDING)

    /** The unread notification count last given by the server. */
    fun setNotificationCount(count: String?) = putString(KEY_NOTIFICATION_COUNT, count)

    fun setIslamicDateConfig(value: String?) = putString(KEY_ISLAMIC_DATE_CONFIG, value)
    fun getIslamicDateConfig(): String? = getString(KEY_ISLAMIC_DATE_CONFIG)

    /** The cricket page's settings from the remote config (kept as JSON): its URL, titles, disclaimer and video keys. */
    fun setCricketConfig(value: String?) = putString(KEY_CRICKET_CONFIG, value)
    fun getCricketConfig(): com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigCricketResponse? =
        app.util.AppUtils.fromJson(
            com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigCricketResponse::class.java,
            getString(KEY_CRICKET_CONFIG)
        )

    /** The ids of the offers the user keeps as favourites (What's New), as the server last gave them. */
    fun saveFavouriteOffers(ids: ArrayList<String>?) = putString(KEY_FAVOURITE_OFFERS, ids?.joinToString(","))
    fun getFavouriteOfferIds(): ArrayList<String>? =
        getString(KEY_FAVOURITE_OFFERS)?.let { saved -> ArrayList(saved.split(",").filter { it.isNotEmpty() }) }

    /** The ids of the offers that open the QuaveRix (caller tunes) screen instead of the offer's details; nothing stores them yet. */
    fun getQuaveRixOfferIds(): ArrayList<String>? =
        getString("quaverix_offer_ids")?.let { saved -> ArrayList(saved.split(",").filter { it.isNotEmpty() }) }

    fun setProdApiType(value: String?) = putString(KEY_PROD_API_TYPE, value)
    fun getProdApiType(): String? = getString(KEY_PROD_API_TYPE)

    /** The API type the contact-us screen's hidden toggle last chose: 0 none yet, 1 mono, 2 MSA. */
    fun setLanguageType(value: Int) {
        prefs()?.edit()?.putInt(KEY_LANGUAGE_TYPE, value)?.apply()
    }
    fun getLanguageType(): Int = prefs()?.getInt(KEY_LANGUAGE_TYPE, 0) ?: 0

    fun setProdMsasSwitchByPricePlan(value: String?) = putString(KEY_MSA_BY_PRICE_PLAN, value)
    fun getProdMsasSwitchByPricePlan(): String? = getString(KEY_MSA_BY_PRICE_PLAN)

    fun setProdMsasSwitchOnEmptyPriceplan(value: String?) = putString(KEY_MSA_ON_EMPTY_PRICE_PLAN, value)
    fun getProdMsasSwitchOnEmptyPriceplan(): String? = getString(KEY_MSA_ON_EMPTY_PRICE_PLAN)

    fun setProdMsasSwitchAllLogin(value: String?) = putString(KEY_MSA_ALL_LOGIN, value)
    fun getProdMsasSwitchAllLogin(): String? = getString(KEY_MSA_ALL_LOGIN)

    fun setProdAndroidVersionForMsa(value: String?) = putString(KEY_MSA_ANDROID_VERSION, value)
    fun getProdAndroidVersionForMsa(): String? = getString(KEY_MSA_ANDROID_VERSION)

    fun setProdAndroidBrandsForMsa(value: String?) = putString(KEY_MSA_ANDROID_BRANDS, value)
    fun getProdAndroidBrandsForMsa(): String? = getString(KEY_MSA_ANDROID_BRANDS)

    fun setProdKeepSpecificApiToMono(value: String?) = putString(KEY_KEEP_API_TO_MONO, value)
    fun getProdKeepSpecificApiToMono(): String? = getString(KEY_KEEP_API_TO_MONO)

    /** The dashboard data last fetched (balance, threshold limit, usage), as the app keeps it. */
    val dashboardData: com.galbenia.jazzworld.usecase.dashboard.models.response.Data?
        get() = app.util.RootValues.getInstance().dashboardData

    /** When the balance was last fetched (epoch ms); 0 until a fetch is recorded. */
    var lastBalanceCheckTime: Long = 0L

    /** The API mode forced for this run: 0 none (the MSA switches decide), 1 MONO, 2 MSA. Nothing sets it yet. */
    private var modeFlag: Int = 0
    fun getModeFlag(): Int = modeFlag

    /** The audio players' play mode: 5 leaves the foreground once the last item has ended. Nothing sets it yet. */
    private var myWordsPlayMode: Int = 5
    fun getMyWordsPlayMode(): Int = myWordsPlayMode

    /** Whether the parent's package is in the MSA package list: null until checked once this run. */
    private var packageMatchedFlag: String? = null
    fun getPackageMatchedFlag(): String? = packageMatchedFlag
    fun setPackageMatchedFlag(value: String?) {
        packageMatchedFlag = value
    }

    /** The comma-separated packages that switch the parent to MSA. */
    fun getMsaPackageList(): String? = getString(KEY_MSA_PACKAGE_LIST)

    fun setPendingIdentifier(value: String?) = putString(KEY_PENDING_IDENTIFIER, value)
    fun getPendingIdentifier(): String? = getString(KEY_PENDING_IDENTIFIER)

    fun setPendingAction(value: String?) = putString(KEY_PENDING_ACTION, value)
    fun getPendingAction(): String? = getString(KEY_PENDING_ACTION)

    fun setLoggedIn(value: Boolean) = putBoolean(KEY_LOGGED_IN, value)
    fun isLoggedIn(): Boolean = getBoolean(KEY_LOGGED_IN)

    fun getPreferences(): AppPreferences = this

    /** The mini app screen whose web view is to be torn down, the one last registered. */
    var bajaoWebViewDestroyListener: com.galbenia.jazzworld.usecase.BaseActivityBottomGrid.BajaoWebViewDestroyListener? = null
        private set

    fun registerCallback(listener: com.galbenia.jazzworld.usecase.BaseActivityBottomGrid.BajaoWebViewDestroyListener) {
        bajaoWebViewDestroyListener = listener
    }

    fun setWelcomeVisited(value: Boolean) = putBoolean(KEY_WELCOME_VISITED, value)
    fun isWelcomeVisited(): Boolean = getBoolean(KEY_WELCOME_VISITED)

    /** The sign-in's type ("guest", "register"): also the user type the guest checks and headers read. */
    fun setKeyLoginType(value: String?) {
        putString(KEY_LOGIN_TYPE, value)
        app.util.RootValues.getInstance().userType = value
    }
    fun getKeyLoginType(): String? = getString(KEY_LOGIN_TYPE)

    fun setFirebaseToken(value: String?) = putString(KEY_FIREBASE_TOKEN, value)
    fun getFirebaseToken(): String? = getString(KEY_FIREBASE_TOKEN)

    fun setAppTypeface(value: Typeface?) {
        typeface = value
    }

    fun appTypeface(): Typeface? = typeface

    /** The weights the Jazz*TextView widgets ask for; null (nothing stored) keeps the view's own font. */
    private var arabicBoldTypeface: Typeface? = null
    private var brandBoldTypeface: Typeface? = null
    private var heavyBoldTypeface: Typeface? = null

    fun getArabicBoldTypeface(): Typeface? = arabicBoldTypeface
    fun getBrandBoldTypeface(): Typeface? = brandBoldTypeface
    fun getHeavyBoldTypeface(): Typeface? = heavyBoldTypeface

    /** Whether a session-token refresh request is under way (one at a time). */
    @Volatile
    private var refreshTokenInProgress: Boolean = false

    fun isRefreshTokenInProgress(): Boolean = refreshTokenInProgress

    fun setRefreshTokenInProgress(value: Boolean) {
        refreshTokenInProgress = value
    }

    /** Whether the last recharge was made to the header-enriched number (the recharge screen opens on it). */
    fun setRecentRechargeToHe(value: Boolean) = putBoolean(KEY_RECENT_RECHARGE_TO_HE, value)
    fun isRecentRechargeToHe(): Boolean = getBoolean(KEY_RECENT_RECHARGE_TO_HE)

    /** Whether a payment made in a web page went through (the next screen shows the new balance). */
    fun setPaymentCompleted(value: Boolean) = putBoolean(KEY_PAYMENT_COMPLETED, value)
    fun isPaymentCompleted(): Boolean = getBoolean(KEY_PAYMENT_COMPLETED)

    /** Whether the balance and offers must be fetched again when a screen comes back. */
    fun setRefreshRequired(value: Boolean) = putBoolean(KEY_REFRESH_REQUIRED, value)

    /** The saved card picked for the card screen in the saved-card list (kept as JSON). */
    fun setSelectedCard(card: com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem?) =
        putString(KEY_SELECTED_CARD, com.google.gson.Gson().toJson(card))

    /** The dashboard's tiles as last loaded (the legacy my-account screen looks its history tile up here). */
    fun getDashboardTileArray(): List<com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem>? =
        app.util.RootValues.getInstance().tilesList.filterNotNull()

    /** The daily reward screen's day-tap and pop-up-continue handlers, set while it is open. */
    var rewardSubscriptionListener: contract.RewardSubscriptionListener? = null
    var finishContinueListener: contract.FinishContinueListener? = null

    /** Whether the dashboard / menu must be loaded again when shown next (set after a reward claim). */
    var refreshDashboard: Boolean = false
    var refreshMenu: Boolean = false

    /** Whether the screen now open was opened from the menu (null: not told). */
    var openedFromMenu: Boolean? = null

    /** The menus' tiles as last shown (bottom bar, expanded view, tiles view, list view). */
    var bottomMenuList: ArrayList<com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem?>? = null
    var expandMenuList: ArrayList<com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem?>? = null
    var tilesMenuList: ArrayList<com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem?>? = null
    var listMenuList: ArrayList<com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem?>? = null

    /** The dashboard's ad space widget and all its widgets, as last loaded. */
    var adSpaceWidgetModel: com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel? = null
    val dashboardWidgetList: ArrayList<com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel>?
        get() = app.util.RootValues.getInstance().widgets?.let { ArrayList(it) }

    /** The Google ad carousel's items and the ad unit ids by screen key. */
    val googleAdsCarousalList get() = app.util.RootValues.getInstance().bannerAdsList
    val googleAdUnitIds get() = app.util.RootValues.getInstance().adUnitMap

    /** Set once a subscription result has been acknowledged on the subscribed-offers screen. */
    fun setOffersDialogShown(value: Boolean) = putBoolean("key_offers_dialog_shown", value)
    fun setSubsciptionDialogShown(value: Boolean) = putBoolean("key_subscription_dialog_shown", value)
    fun setNeedRefreshSubscribedList(value: Boolean) = putBoolean("key_need_refresh_subscribed_list", value)
    fun setConsiderPrePostAfterDMA(value: Boolean) = putBoolean("key_consider_pre_post_after_dma", value)
    fun setUserDataLimit(value: Double) = putString("key_user_data_limit", value.toString())
    fun setParentAccountNum(value: Boolean) = putBoolean("key_parent_account_num", value)
    fun isRefreshRequired(): Boolean = getBoolean(KEY_REFRESH_REQUIRED)

    /** The dashboard a payment screen asked to go back to (1 dynamic, 2 old); -1 when none is pending. */
    private var redirectionTab = -1
    fun getRedirectionTab(): Int = redirectionTab
    fun setRedirectionTab(tab: Int) { redirectionTab = tab }
    fun isRedirectToDashboard(): Boolean = redirectionTab != -1

    /** Why the recharge screen was opened ("security_deposit", else empty), for the payment screens after it. */
    fun setScreenRedirectionType(type: String?) = putString(KEY_SCREEN_REDIRECTION_TYPE, type)
    fun getScreenRedirectionType(): String? = getString(KEY_SCREEN_REDIRECTION_TYPE)

    /** A recharge finished elsewhere: the dashboard opens its recharge dialog once, then clears it. */
    fun setRechargeSaved(value: Boolean) = putBoolean(KEY_RECHARGE_SAVED, value)
    fun isRechargeSaved(): Boolean = getBoolean(KEY_RECHARGE_SAVED)

    /** A daily reward claim / reward pop-up waiting for the dashboard to handle it. */
    fun setDailyRewardClaimPending(value: Boolean) = putBoolean(KEY_DAILY_REWARD_CLAIM_PENDING, value)
    fun isDailyRewardClaimPending(): Boolean = getBoolean(KEY_DAILY_REWARD_CLAIM_PENDING)
    fun setDailyRewardPopupPending(value: Boolean) = putBoolean(KEY_DAILY_REWARD_POPUP_PENDING, value)
    fun isDailyRewardPopupPending(): Boolean = getBoolean(KEY_DAILY_REWARD_POPUP_PENDING)

    /** Whether the screen was reached from a link in a web page (a mini app's back then returns to the dashboard). */
    fun isWebClick(): Boolean = getBoolean(KEY_WEB_CLICK)

    /** Whether the dashboard shown is the dynamic one (a mini app's back then returns to it). */
    fun isDynamicDashboardEnabled(): Boolean? = getBoolean(KEY_DYNAMIC_DASHBOARD)

    /** The flag the in-app browser clears when it opens. */
    fun setPreferenceFlag(value: Boolean) = putBoolean(KEY_PREFERENCE_FLAG, value)

    /** The value a zero-rated web screen caches; its back action clears it. */
    fun setCachedValue(value: String?) = putString(KEY_CACHED_VALUE, value)

    /** The tile a zero-rated web screen opens: the cached value read as a tile (JSON), or null. */
    fun getTileItem(): com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem? =
        app.util.AppUtils.fromJson(
            com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem::class.java,
            getString(KEY_CACHED_VALUE)
        )

    /** Set when a web screen was left through its close button. */
    fun setClickButtonClose(value: Boolean) = putBoolean(KEY_CLICK_BUTTON_CLOSE, value)

    /** Told which use case a verified PIN was for, when a screen asked for the PIN to continue its job. */
    interface PinUseListener {
        fun onVerifyPinUseMatch(usecaseType: String?)
    }

    private var pinUseListener: PinUseListener? = null

    fun setTokenListener(listener: PinUseListener?) {
        pinUseListener = listener
    }

    fun getTokenListener(): PinUseListener? = pinUseListener

    companion object {
        private const val PREFS_NAME = "app_preferences"
        private const val KEY_ISLAMIC_DATE_CONFIG = "islamic_date_config"
        private const val KEY_CRICKET_CONFIG = "cricket_config"
        private const val KEY_PROD_API_TYPE = "prod_api_type"
        private const val KEY_LANGUAGE_TYPE = "language_type"
        private const val KEY_DASHBOARD_WIDGETS_REFRESH_TIME = "dashboard_widgets_refresh_time"
        private const val KEY_FAVOURITE_OFFERS = "favourite_offer_ids"
        private const val KEY_MSA_BY_PRICE_PLAN = "prod_msa_switch_by_price_plan"
        private const val KEY_MSA_ON_EMPTY_PRICE_PLAN = "prod_msa_switch_on_empty_price_plan"
        private const val KEY_MSA_ALL_LOGIN = "prod_msa_switch_all_login"
        private const val KEY_MSA_ANDROID_VERSION = "prod_android_version_for_msa"
        private const val KEY_MSA_ANDROID_BRANDS = "prod_android_brands_for_msa"
        private const val KEY_KEEP_API_TO_MONO = "prod_keep_specific_api_to_mono"
        private const val KEY_MSA_PACKAGE_LIST = "msa_package_list"
        private const val KEY_PENDING_IDENTIFIER = "pending_identifier"
        private const val KEY_PENDING_ACTION = "pending_action"
        private const val KEY_LOGGED_IN = "logged_in"
        private const val KEY_WELCOME_VISITED = "welcome_visited"
        private const val KEY_LOGIN_TYPE = "login_type"
        private const val KEY_FIREBASE_TOKEN = "firebase_token"
        private const val KEY_RECENT_RECHARGE_TO_HE = "recent_recharge_to_he"
        private const val KEY_PAYMENT_COMPLETED = "payment_completed"
        private const val KEY_REFRESH_REQUIRED = "refresh_required"
        private const val KEY_SELECTED_CARD = "selected_card"
        private const val KEY_SCREEN_REDIRECTION_TYPE = "screen_redirection_type"
        private const val KEY_RECHARGE_SAVED = "recharge_saved"
        private const val KEY_DAILY_REWARD_CLAIM_PENDING = "daily_reward_claim_pending"
        private const val KEY_DAILY_REWARD_POPUP_PENDING = "daily_reward_popup_pending"
        private const val KEY_WEB_CLICK = "web_click"
        private const val KEY_DYNAMIC_DASHBOARD = "dynamic_dashboard_enabled"
        private const val KEY_PREFERENCE_FLAG = "preference_flag"
        private const val KEY_CACHED_VALUE = "cached_value"
        private const val KEY_CLICK_BUTTON_CLOSE = "click_button_close"
        private const val KEY_MY_WORLD_REQUEST_TIME = "my_world_request_time"
        private const val KEY_DASHBOARD_SYNC_TIME = "dashboard_sync_time"
        private const val KEY_LAST_UPDATE = "last_update"
        private const val KEY_DASHBOARD_REFRESH_PENDING = "dashboard_refresh_pending"
        private const val KEY_CLEAR_CACHE_PENDING = "clear_cache_pending"
        private const val KEY_PAYMENT_SUCCESS_SHOWN = "payment_success_shown"
        private const val KEY_SUBSCRIPTION_UPDATED = "subscription_updated"
        private const val KEY_GOLOOTLO_SUBSCRIBED = "golootlo_subscribed"
        private const val KEY_RBT_FLAG_ONE = "rbt_flag_one"
        private const val KEY_RBT_FLAG_TWO = "rbt_flag_two"
        private const val KEY_NOTIFICATION_COUNT = "notification_count"

        @JvmField
        val instance = AppPreferences()

        @JvmStatic
        fun getInstance(): AppPreferences = instance
    }
}
