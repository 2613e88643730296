package com.galbenia.jazzworld.usecase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.InAppModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig

/**
 * Base of the View-based screens that sit under the app's bottom grid (menu tiles, side menu, fab).
 * A screen sets its layout in setLayout() through setContentView, which binds it (mDataBinding),
 * then init() runs. The grid's routing helpers (dashboard, my account, notifications, recharge,
 * deep links and web pages) are shared here.
 */
abstract class BaseActivityBottomGrid<T : ViewDataBinding> : AppCompatActivity() {

    var mDataBinding: T? = null

    /** The side-menu entries the screen last filled in (basePopulateNavMenu). */
    var navMenuList: List<TilesListItem> = emptyList()
        private set

    private var bottomGridOpen = false

    abstract fun setLayout()

    abstract fun init(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout()
        init(savedInstanceState)
    }

    /** Sets the layout and binds it: mDataBinding is the layout's binding (null for a plain layout). */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        val content = findViewById<ViewGroup>(android.R.id.content)
        val root = content?.getChildAt(content.childCount - 1)
        val binding: T? = if (root != null) DataBindingUtil.bind(root, layoutResID) else null
        binding?.lifecycleOwner = this
        mDataBinding = binding
    }

    fun startNewActivity(context: Context, activityClass: Class<out Activity>, bundle: Bundle? = null) =
        Starts.startNewActivity(context, activityClass, bundle)

    fun startNewActivityAndClear(context: Context, activityClass: Class<out Activity>, bundle: Bundle? = null) =
        Starts.startNewActivityAndClear(context, activityClass, bundle)

    fun startNewActivityForResult(activity: Activity, activityClass: Class<out Activity>, requestCode: Int, bundle: Bundle? = null) =
        Starts.startNewActivityForResult(activity, activityClass, requestCode, bundle)

    fun logoutUser(context: Context, doNotCallLogoutApi: Boolean = false) = Starts.logoutUser(context)

    fun setAnyActivityInstance(activity: Activity) {
        Companion.anyActivityInstance = activity
    }

    // ----- the bottom grid -----

    fun isBottomGridOpen(): Boolean = bottomGridOpen

    fun showBottomRecylerView() {
        bottomGridOpen = true
    }

    fun hideBottomRecylerView() {
        bottomGridOpen = false
    }

    fun closeBottomRecyclerView() {
        if (bottomGridOpen) hideBottomRecylerView()
    }

    /** A list scrolled under the grid closes it. */
    fun getRecyclerListener(): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            closeBottomRecyclerView()
        }
    }

    fun basePopulateNavMenu(menuList: List<TilesListItem>) {
        navMenuList = ArrayList(menuList)
    }

    // ----- routing -----

    /** Back to the main screen (the dashboard), as the only screen; index is the back-button flag. */
    fun goToDynamicDashboard(index: Int) {
        val bundle = Bundle()
        bundle.putInt(keyIsShowBackButton, index)
        startNewActivityAndClear(this, MainActivity::class.java, bundle)
    }

    /** The legacy home (OldDashboardActivity); index is the back-button flag. */
    fun goToOldDashboard(index: Int) = startByName(OLD_DASHBOARD_SCREEN, index)

    fun goToMyAccount(index: Int) = startByName(MY_ACCOUNT_SCREEN, index)

    fun goToNotificationPage(index: Int) = startByName(NOTIFICATION_SCREEN, index)

    fun goToRechargeOrBillPay(index: Int) = startByName(RECHARGE_SCREEN, index)

    /** The make-your-own bundle screen; index is the back-button flag. */
    fun goToByob(index: Int) = startByName(BYOB_SCREEN, index)

    /** Opens recharge/bill pay for a purpose: the recharge screen reads [screenRedirectionType] ("security_deposit") under screenRedirectionKey. */
    fun goToRechargeOrBillPay(index: Int, screenRedirectionType: String) {
        val bundle = Bundle()
        bundle.putInt(keyIsShowBackButton, index)
        bundle.putString(screenRedirectionKey, screenRedirectionType)
        Starts.startByName(this, RECHARGE_SCREEN, bundle)
    }

    /** A guest (non-network) login is told to sign in with a number of the network. */
    /** A message with one OK button that does nothing more (a section this user cannot open). */
    fun showInformationalDialog(message: String?) =
        dialogs.DialogHelper.showMessageDialog(this, message, null, null, "")

    fun showGuestUserAlertDialog() =
        dialogs.DialogHelper.showMessageDialog(this, getString(com.galbenia.jazzworld.R.string.guest_current_number_confirmation),
            "", null, getString(com.galbenia.jazzworld.R.string.guest_switch_title))

    /** Drops the current number's cached data before another number's takes its place. */
    fun killCurrentUserInstance(context: Context) =
        com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager.clearAllCacheDataAfterSwitchNumber(context)

    /** Logs that the recharge flow was opened, from [source]. */
    fun logRechargeEvent(source: String) =
        com.galbenia.jazzworld.analytics.TecAnalytics.trackRechargeEvent(hashMapOf("source" to source))

    private fun startByName(className: String, index: Int) {
        val bundle = Bundle()
        bundle.putInt(keyIsShowBackButton, index)
        Starts.startByName(this, className, bundle)
    }

    /**
     * Hands a search or deep-link request to the main screen: the request is kept in the shared
     * state (as the splash does for a notification) and the main screen opens on it.
     */
    fun searchScreens(searchData: SearchData?, source: String?, index: Int) {
        AppStateHolder.getInstance().objSearchModelRequest = searchData
        goToDynamicDashboard(index)
    }

    fun processOnDeeplinkResult(searchData: SearchData?, source: String?, index: Int = 0) =
        searchScreens(searchData, source, index)

    /** A tile opens through its deep link when it has one, else through its web page. */
    fun checkRedirectionAndOpenScreen(tilesListItem: TilesListItem?) {
        if (tilesListItem == null) return
        if (Tools.isValidValue(tilesListItem.deeplinkIdentifier)) {
            val searchData = SearchData(tilesListItem.deeplinkIdentifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK)
            searchData.tilesListItem = tilesListItem
            searchScreens(searchData, AppConfig.SEARCH_TYPE_DEEP_LINK, 1)
        } else if (Tools.isValidValue(tilesListItem.webUrl)) {
            redirectToWebView(BannerRedirection(redirectionType = tilesListItem.redirectionType, webUrl = tilesListItem.webUrl, pageTitle = tilesListItem.tileName, toggleIdentifier = tilesListItem.toggleIdentifier))
        }
    }

    fun matchLoa2AndPaidDialogues(activity: Activity, tilesListItem: TilesListItem?) =
        checkRedirectionAndOpenScreen(tilesListItem)

    fun matchLoa2AndPaidDialogues(tilesListItem: TilesListItem?) = matchLoa2AndPaidDialogues(this, tilesListItem)

    /** A banner opens through its deep link when it has one, else through its web page. */
    fun redirectionScreen(redirection: BannerRedirection?, screenName: String?, index: Int, isEligible: Boolean) {
        if (redirection == null) return
        if (Tools.isValidValue(redirection.deeplinkIdentifier)) {
            processOnDeeplinkResult(SearchData(redirection.deeplinkIdentifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK), screenName, index)
        } else if (Tools.isValidValue(redirection.webUrl)) {
            redirectToWebView(redirection)
        }
    }

    /** Opens the page in the in-app browser, under the key it reads ("inApp_object"). */
    fun redirectToWebView(redirection: BannerRedirection?) {
        if (redirection == null || !Tools.isValidValue(redirection.webUrl)) return
        val bundle = Bundle()
        bundle.putParcelable(IN_APP_OBJECT, InAppModel(redirection.pageTitle, redirection.webUrl))
        Starts.startByName(this, IN_APP_WEB_VIEW_SCREEN, bundle)
    }

    companion object {
        const val keyIsShowBackButton = "key_is_show_back_button"
        const val keyOpenedFrom = "key_opened_from"
        /** Why a screen was opened (the recharge screen: "security_deposit" for a deposit increase). */
        const val screenRedirectionKey = "screen_redirection_key"
        /** The tile (TilesListItem) a mini app screen is opened for. */
        const val keyTilesListObject = "key_tiles_list_object"

        private const val IN_APP_OBJECT = "inApp_object"
        private const val IN_APP_WEB_VIEW_SCREEN = "com.galbenia.jazzworld.usecase.dashboard.bannerredirection.InAppWebViewActivity"
        private const val MY_ACCOUNT_SCREEN = "com.galbenia.jazzworld.usecase.myprofile.MyAccountActivity"
        private const val NOTIFICATION_SCREEN = "com.galbenia.jazzworld.usecase.notificationsHistory.NotificationActivity"
        private const val RECHARGE_SCREEN = "com.galbenia.jazzworld.usecase.recharge.RechargeActivity"
        private const val OLD_DASHBOARD_SCREEN = "com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity"
        private const val BYOB_SCREEN = "com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity"

        /** The grid screen last registered (setAnyActivityInstance). */
        var anyActivityInstance: Activity? = null
            private set

        /** The pending bottom-grid selection (a game tile waiting for the user's confirmation). */
        @JvmStatic
        var selectedBottomIdentifier: String = ""
        @JvmStatic
        var partnerID: String = ""
        @JvmStatic
        var gameMainURL: String = ""
        @JvmStatic
        var gameUrlGlobal: String = ""

        @JvmStatic
        fun getBackButtonKey(): String = keyIsShowBackButton

        @JvmStatic
        fun getOpenedFromKey(): String = keyOpenedFrom

        /** The extra saying a screen was opened from a bottom tab (0) or from another screen (1): the back-button key. */
        @JvmStatic
        fun getBottomTabKey(): String = keyIsShowBackButton

        /** The extra naming the bottom-grid position a screen is opened at (the settings' profile link: 1). */
        @JvmStatic
        fun positionKey(): String = "position"
    }

    /** A mini app screen whose web view is torn down on request (registered with AppPreferences). */
    interface BajaoWebViewDestroyListener {
        fun OnBajaoWebViewDestroy()
    }
}
