package com.galbenia.jazzworld.usecase

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.InAppModel
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.appmodels.miniapp.PageInfoMiniApp
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import analytics.RedirectionCategories
import com.galbenia.jazzworld.usecase.bottomoverlay.BottomOverlaySnackBar
import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsActivity
import com.galbenia.jazzworld.utils.AppPreferences
import app.dashboard.tiles.ComposableUtils
import app.dashboard.tiles.TileManager
import app.util.AppConstants
import app.util.AppUtils
import belrivia.BelriVia
import locale.LanguageHelper
import navigation.NavRoutes
import navigation.NavigationListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.galbenia.jazzworld.liberary.sidemenu.ExpandableSideMenuAdapter
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference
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
abstract class BaseActivityBottomGrid<T : ViewDataBinding> : AppCompatActivity(), NavigationListener {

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

    fun logoutUser(context: Context, doNotCallLogoutApi: Boolean = true) = Starts.logoutUser(context, doNotCallLogoutApi)

    fun setAnyActivityInstance(activity: Activity) {
        Companion.anyActivityInstance = activity
    }

    // ----- the bottom grid -----

    fun isBottomGridOpen(): Boolean = bottomGridOpen

    fun showBottomRecylerView() {
        bottomGridOpen = true
        findViewById<RecyclerView>(com.galbenia.jazzworld.R.id.bottom_grid)?.visibility = android.view.View.VISIBLE
    }

    fun hideBottomRecylerView() {
        bottomGridOpen = false
        findViewById<RecyclerView>(com.galbenia.jazzworld.R.id.bottom_grid)?.visibility = android.view.View.GONE
    }

    /** Fills the bottom grid (the layout's bottom_grid, one row) with [tiles] and shows it; a tap comes back to onBottomItemClicked. */
    fun basePopulateBottomGrid(tiles: List<TilesListItem>) {
        val grid = findViewById<RecyclerView>(com.galbenia.jazzworld.R.id.bottom_grid) ?: return
        if (tiles.isEmpty()) return hideBottomRecylerView()
        grid.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, tiles.size)
        grid.adapter = com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.PrimaryTilesAdapter(ArrayList(tiles), this,
            object : contract.CardClickListener { override fun onTileClick(tilesListItem: TilesListItem) = onBottomItemClicked(tilesListItem) })
        showBottomRecylerView()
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

    /** Fills the side menu (the layout's recycler_navigation) with [menuList]; its taps come back to onSideMenuClicked. */
    fun basePopulateNavMenu(menuList: List<TilesListItem>) {
        navMenuList = ArrayList(menuList)
        findViewById<RecyclerView>(com.galbenia.jazzworld.R.id.recycler_navigation)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = ExpandableSideMenuAdapter(ArrayList(menuList), this, this)
        }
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

    /** Logs that the recharge flow was opened, from [source] (off the main thread). */
    fun logRechargeEvent(source: String) {
        doAsync(task = BaseActivityBottomGridLogRechargeEventClosure(AtomicReference(hashMapOf<String, Any>("source" to source))))
    }

    /** A bottom-bar tile: the menu click is logged and the tile opens. */
    fun onBottomItemClicked(tilesListItem: TilesListItem?) {
        doAsync(task = BaseActivityBottomGridOnBottomItemClickedClosure(tilesListItem))
        matchLoa2AndPaidDialogues(tilesListItem)
    }

    /** A tile of the fab's menu: the menu click is logged (fab source) and the tile opens. */
    fun onFabItemClick(tilesListItem: TilesListItem?) {
        doAsync(task = BaseActivityBottomGridOnFabItemClickClosure(tilesListItem))
        matchLoa2AndPaidDialogues(tilesListItem)
    }

    /** A side-menu entry (a child entry of a group when [isChild]): the menu click is logged and the entry opens. */
    override fun onSideMenuClicked(tilesListItem: TilesListItem?, isChild: Boolean) {
        doAsync(task = BaseActivityBottomGridOnSideMenuClickedClosure(isChild, tilesListItem))
        matchLoa2AndPaidDialogues(tilesListItem)
    }

    private fun startByName(className: String, index: Int) {
        val bundle = Bundle()
        bundle.putInt(keyIsShowBackButton, index)
        Starts.startByName(this, className, bundle)
    }

    /**
     * Hands a search, deep-link or notification request to the home (MainActivity): on the home it
     * is carried out at once (openSearchResult); elsewhere it is kept in the shared state, as the
     * splash does for a notification, and the home opens afresh and carries it out.
     */
    fun searchScreens(searchData: SearchData?, source: String?, index: Int) {
        if (searchData == null) return
        if (this is MainActivity) {
            openSearchResult(searchData, source)
            return
        }
        AppStateHolder.getInstance().objSearchModelRequest = searchData
        goToDynamicDashboard(index)
    }

    fun processOnDeeplinkResult(searchData: SearchData?, source: String?, index: Int = 0) =
        searchScreens(searchData, source, index)

    /**
     * Opens what a request names: an offer (its details, asked from the server when only its id is
     * known), a notification's overlay, a recommended banner ("banner:<identifier>", not from the
     * menu), a mini app, or the screen of a tile's deep link (after a PIN match, the use case it
     * guarded). A screen of the declarative host opens there, on its route.
     */
    fun openSearchResult(searchData: SearchData, source: String?) {
        val type = searchData.searchType ?: ""
        val keyword = searchData.searchKeyword
        when {
            type.equals(AppConfig.SEARCH_TYPE_OFFER, true) || type.equals(AppConfig.SEARCH_TYPE_OFFER_DATA, true) -> {
                val offer = (searchData.data as? OfferObject) ?: (TileManager.getOfferById(keyword ?: "")?.data as? OfferObject)
                if (offer != null) openOffer(offer, source)
                else if (Tools.isValidValue(keyword) && this is MainActivity) mActivityViewModel.getOfferDetails(this, keyword)
            }
            type.equals(AppConfig.SEARCH_TYPE_BOTTOM_OVERLAY, true) ->
                (searchData.data as? BottomOverlayListItem)?.let { BottomOverlaySnackBar.showCustomSnackbarMessage(this, it) }
            type.equals(AppConfig.SEARCH_TYPE_FULL_OVERLAY, true) ->
                (searchData.data as? FullOverlayListItem)?.let { showFullOverlay(it) }
            type.equals(NavRoutes.miniAppSearchType(), true) -> openMiniApp(miniAppTile(keyword))
            searchData.isNotFromMenu == true -> openRecommendedBanner(keyword)
            keyword?.contains(NavRoutes.offerDeeplinkPrefix()) == true ->
                openSearchResult(SearchData(keyword.substringAfterLast("_"), "", "", AppConfig.SEARCH_TYPE_OFFER), source)
            Tools.isValidValue(keyword) -> openTileScreen(keyword!!, searchData.tilesListItem)
        }
    }

    /** A VAS offer opens its VAS page, any other its offer details. */
    private fun openOffer(offer: OfferObject, source: String?) {
        val bundle = Bundle()
        bundle.putString(AnalyticsKeys.sourceKey, source ?: "")
        if (offer.productType?.lowercase()?.contains("vas") == true) {
            bundle.putParcelable(VasDetailsActivity.OFFER_DATA_KEY, offer)
            startNewActivity(this, VasDetailsActivity::class.java, bundle)
        } else {
            bundle.putParcelable(OfferDetailsActivity.OFFER_OBJECT, offer)
            startNewActivity(this, OfferDetailsActivity::class.java, bundle)
        }
    }

    /** The notification's full overlay, in a dialog; its button redirects as a banner does. */
    private fun showFullOverlay(item: FullOverlayListItem) {
        val dialog = ComponentDialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(ComposeView(this).apply {
            setContent {
                BelriVia(item, FullOverlayItem(id = item.id, conditions = item.conditions), onFullOverlayButtonClicked = {
                    dialog.dismiss()
                    redirectionScreen(BannerRedirection(redirectionType = item.redirectionType, deeplinkIdentifier = item.deeplinkIdentifier,
                        webUrl = item.webUrl, pageTitle = item.pageTitle, isZeroRated = item.isZeroRated,
                        zeroRateDescription = item.zeroRateDescription, dialerCode = item.dialerCode), item.conditions, 0, true)
                }, onDismissOrCancelRequest = { dialog.dismiss() })
            }
        })
        dialog.show()
    }

    /** The recommended banner whose identifier is [identifier] opens as the dashboard opens it. */
    private fun openRecommendedBanner(identifier: String?) {
        if (!Tools.isValidValue(identifier)) return
        val banner = AppPreferences.getInstance().recommendedSectionList?.firstOrNull { it?.banner?.identifier == identifier }?.banner ?: return
        redirectionScreen(BannerRedirection(redirectionType = banner.redirectionType, deeplinkIdentifier = banner.deeplinkIdentifier,
            webUrl = banner.webUrl, isZeroRated = banner.isZeroRated, pageTitle = banner.pageTitle,
            zeroRateDescription = banner.zeroRateDescription, dialerCode = banner.dialerCode,
            toggleIdentifier = if (Tools.isValidValue(banner.identifier)) banner.identifier else "-"), source = null)
    }

    private fun redirectionScreen(redirection: BannerRedirection, source: String?) =
        redirectionScreen(redirection, source ?: RedirectionCategories.defaultCategory(), 1, true)

    /** The mini app a "mini_app_<page info JSON>" identifier names (its page's address and titles). */
    private fun miniAppTile(identifier: String?): TilesListItem {
        val json = if (identifier != null && identifier.contains("{")) identifier.substring(identifier.indexOf('{')) else ""
        val pageInfo = AppUtils.fromJson(PageInfoMiniApp::class.java, json)
        val title = if (LanguageHelper.isEnglish(this)) pageInfo?.pageTitleEn else pageInfo?.pageTitleUn
        return TilesListItem(tileName = title, webUrl = pageInfo?.webUrl, deeplinkUrl = pageInfo?.webUrl, deeplinkIdentifier = NavRoutes.miniAppDeeplink())
    }

    private fun openMiniApp(tile: TilesListItem) {
        if (!Tools.isValidValue(tile.webUrl)) return
        val bundle = Bundle()
        bundle.putParcelable(keyTilesListObject, tile)
        val screen = if (tile.deeplinkIdentifier.equals(ComposableUtils.bajao(), true)) MINI_APP_BAJAO_SCREEN else MINI_APP_SCREEN
        Starts.startByName(this, screen, bundle)
    }

    /**
     * The screen a tile's deep link names. The tile is the one given, else the menu's tile of that
     * deep link (or identifier); a mini app tile opens its page, a legacy screen opens by name, a
     * tile with only a web page opens it, and any other deep link is a route of the declarative host.
     */
    private fun openTileScreen(deeplink: String, given: TilesListItem?) {
        val tile = given ?: AppStateHolder.getInstance().allTilesList.orEmpty().firstOrNull {
            it.deeplinkIdentifier.equals(deeplink, true) || it.identifier.equals(deeplink, true)
        }
        if (tile != null && (tile.deeplinkIdentifier.equals(NavRoutes.miniAppDeeplink(), true) ||
                    tile.deeplinkIdentifier.equals(NavRoutes.jazzTvDeeplink(), true) || deeplink.equals(ComposableUtils.bajao(), true))) {
            openMiniApp(tile)
            return
        }
        // the games deep link with a game left pending (a games?g= address, BelriVia) opens that game
        if (deeplink.equals("games", true) && Tools.isValidValue(gameUrlGlobal)) return openPendingGame()
        val screen = LEGACY_SCREENS[deeplink.lowercase()]
        if (screen != null) {
            val bundle = Bundle()
            bundle.putInt(keyIsShowBackButton, 1)
            if (tile != null) bundle.putParcelable(keyTilesListObject, tile)
            Starts.startByName(this, screen, bundle)
        } else if (tile != null && Tools.isValidValue(tile.webUrl) && !Tools.isValidValue(tile.deeplinkIdentifier)) {
            redirectToWebView(BannerRedirection(webUrl = tile.webUrl, pageTitle = tile.tileName))
        } else {
            // handed over as a notification's deep link, which the host opens once its home has its data
            val bundle = Bundle()
            bundle.putString(MainActivity.NOTIFICATION_TYPE, MainActivity.NOTIFICATION_TYPE_DEEP_LINK)
            bundle.putString(MainActivity.NOTIFICATION_DEEP_LINK, deeplink)
            Starts.startByName(this, DECLARATIVE_HOST, bundle)
        }
    }

    /** A tile opens through its deep link when it has one, else through its web page. */
    fun checkRedirectionAndOpenScreen(tilesListItem: TilesListItem?) {
        if (tilesListItem == null) return
        if (Tools.isValidValue(tilesListItem.deeplinkIdentifier)) {
            val searchData = SearchData(tilesListItem.deeplinkIdentifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK)
            searchData.tilesListItem = tilesListItem
            searchScreens(searchData, AppConfig.SEARCH_TYPE_DEEP_LINK, 1)
        } else if (Tools.isValidValue(tilesListItem.webUrl)) {
            redirectionScreen(BannerRedirection(redirectionType = tilesListItem.redirectionType ?: AppConstants.RedirectionType.webView(),
                webUrl = tilesListItem.webUrl, pageTitle = tilesListItem.tileName, isZeroRated = tilesListItem.isZeroRated,
                zeroRateDescription = tilesListItem.zeroRatedPageDescription, dialerCode = tilesListItem.dialerCode,
                smsRecepeint = tilesListItem.smsRecepeint, smsBody = tilesListItem.smsBody,
                toggleIdentifier = tilesListItem.toggleIdentifier), RedirectionCategories.defaultCategory(), 1, true)
        }
    }

    /** A game's page (a games?g= address) becomes the pending game and opens on the game screen; any other tile opens as it is. */
    fun matchLoa2AndPaidDialogues(activity: Activity, tilesListItem: TilesListItem?) {
        if (tilesListItem?.webUrl?.contains("games?g", true) != true) return checkRedirectionAndOpenScreen(tilesListItem)
        gameUrlGlobal = tilesListItem.webUrl!!
        partnerID = tilesListItem.partnerId ?: ""
        gameMainURL = ""
        openPendingGame()
    }

    /** The pending game (gameUrlGlobal, partnerID, gameMainURL) on the game screen; the games deep link then opens the list again. */
    private fun openPendingGame() {
        GameLaunchListener(1, this).ContinueButtonClick()
        gameUrlGlobal = ""
    }

    fun matchLoa2AndPaidDialogues(tilesListItem: TilesListItem?) = matchLoa2AndPaidDialogues(this, tilesListItem)

    /**
     * Opens a banner's or overlay's redirection by its type: a deep link (or no type with one) its
     * screen, a web view the in-app page, an external link the outside browser, a dialer code the
     * dialer, an SMS the messaging app, an offer its details, a mini app its page. A zero-rated page
     * (isZeroRated "0") asks first. [screenName] is the redirection's category in the analytics event,
     * which is sent for an eligible one.
     */
    fun redirectionScreen(redirection: BannerRedirection?, screenName: String?, index: Int, isEligible: Boolean) {
        if (redirection == null) return
        val category = if (Tools.isValidValue(screenName)) screenName!! else RedirectionCategories.defaultCategory()
        val webUrl = redirection.webUrl ?: ""
        val zeroRated = redirection.isZeroRated.equals("0", true) && Tools.isValidValue(webUrl)
        val type = AtomicReference<String?>("")
        val content = AtomicReference<String?>("")
        when (redirection.redirectionType?.lowercase()) {
            AppConstants.RedirectionType.webView() -> {
                if (zeroRated) {
                    confirmZeroRated(redirection, BaseActivityBottomGridConfirmWebViewZeroRateClosure(this, redirection, category, RedirectionCategories.web(), webUrl, isEligible))
                    return
                }
                redirectToWebView(redirection)
                type.set(RedirectionCategories.web()); content.set(webUrl)
            }
            AppConstants.RedirectionType.external() -> {
                if (zeroRated) {
                    confirmZeroRated(redirection, BaseActivityBottomGridConfirmExternalWebBrowserZeroRateClosure(this, redirection, category, RedirectionCategories.web(), webUrl))
                    return
                }
                Tools.openUrl(this, redirection.webUrl ?: redirection.deeplinkUrl)
                type.set(RedirectionCategories.web()); content.set(webUrl)
            }
            AppConstants.RedirectionType.dialer() -> if (Tools.isValidValue(redirection.dialerCode)) AppUtils.openDialer(this, redirection.dialerCode)
            AppConstants.RedirectionType.sms() ->
                if (Tools.isValidValue(redirection.smsRecepeint) && Tools.isValidValue(redirection.smsBody)) AppUtils.openSmsApp(this, redirection.smsRecepeint!!, redirection.smsBody!!)
            AppConstants.RedirectionType.offer(), AppConstants.RedirectionType.offerDetails() -> {
                val id = redirection.deeplinkIdentifier
                if (id != null && id.contains("_")) processOnDeeplinkResult(SearchData(id.substringAfterLast("_"), "", "", AppConfig.SEARCH_TYPE_OFFER), screenName, index)
            }
            AppConstants.RedirectionType.miniApp() -> {
                openMiniApp(miniAppTile(redirection.deeplinkIdentifier))
                type.set(RedirectionCategories.web()); content.set(webUrl)
            }
            else -> if (Tools.isValidValue(redirection.deeplinkIdentifier)) {
                processOnDeeplinkResult(SearchData(redirection.deeplinkIdentifier, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK), screenName, index)
                type.set(RedirectionCategories.deeplink()); content.set(redirection.deeplinkIdentifier)
            } else if (Tools.isValidValue(webUrl)) {
                if (zeroRated) {
                    confirmZeroRated(redirection, BaseActivityBottomGridConfirmWebViewZeroRateClosure(this, redirection, category, RedirectionCategories.web(), webUrl, isEligible))
                    return
                }
                redirectToWebView(redirection)
                type.set(RedirectionCategories.web()); content.set(webUrl)
            }
        }
        if (isEligible && Tools.isValidValue(type.get())) doAsync(task = BaseActivityBottomGridRedirectionScreenClosure(category, type, content, redirection))
    }

    /** The zero-rated page's confirmation: its description, then [listener] on confirm. */
    private fun confirmZeroRated(redirection: BannerRedirection, listener: dialogs.DialogHelper.DialogButtonListener) =
        dialogs.DialogHelper.showConfirmationDialog(this, redirection.pageTitle ?: "", redirection.zeroRateDescription ?: "", "", listener)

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
        private const val DECLARATIVE_HOST = "com.galbenia.jazzworld.presentation.ui.main.MainActivity"
        private const val MINI_APP_SCREEN = "com.galbenia.jazzworld.usecase.miniapps.jazztv.MiniAppJazzTVActivity"
        private const val MINI_APP_BAJAO_SCREEN = "com.galbenia.jazzworld.usecase.miniapps.bajao.NorraRiaActivity"

        /** The View-based screens of the tiles' deep links (the identifiers of DashboardIdentifiers/ComposableUtils). */
        private val LEGACY_SCREENS: Map<String, String> = mapOf(
            "recharge" to RECHARGE_SCREEN, "recharge_online" to RECHARGE_SCREEN, "recharge_card" to RECHARGE_SCREEN,
            "jazz_cash" to "com.galbenia.jazzworld.usecase.recharge.jazzCash.JazzCashActivity",
            "credit_debit_card" to "com.galbenia.jazzworld.usecase.recharge.creditDebitCard.CreditDebitCardActivity",
            "recharge_scratch" to "com.galbenia.jazzworld.usecase.recharge.scratchCard.ScratchCardActivity",
            "notifications" to NOTIFICATION_SCREEN,
            "my_account" to MY_ACCOUNT_SCREEN, "account" to MY_ACCOUNT_SCREEN, "profile" to MY_ACCOUNT_SCREEN,
            "my_profile" to "com.galbenia.jazzworld.usecase.myAccount.MyProfileActivity",
            "support" to "com.galbenia.jazzworld.usecase.support.SupportsActivity", "help" to "com.galbenia.jazzworld.usecase.support.SupportsActivity",
            "tax_certificate" to "com.galbenia.jazzworld.usecase.support.taxcertificate.TaxCertificateActivity",
            "view_history" to "com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryActivity",
            "whats_new" to "com.galbenia.jazzworld.usecase.whatsNew.WhatsNewActivity",
            "daily_reward" to "com.galbenia.jazzworld.usecase.dailyreward.DailyRewardActivity",
            "more_services" to "com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity",
            "other_services" to "com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity",
            "extra_services" to "com.galbenia.jazzworld.usecase.moreServices.MoreServicesActivity",
            "settings" to "com.galbenia.jazzworld.usecase.settings.SettingsActivity", "app_settings" to "com.galbenia.jazzworld.usecase.settings.SettingsActivity",
            "faith" to "com.galbenia.jazzworld.usecase.islamic.activities.IslamicActivity",
            "prayer_timings" to "com.galbenia.jazzworld.usecase.islamic.activities.PrayerTimings",
            "sehr_iftar" to "com.galbenia.jazzworld.usecase.islamic.activities.SehrAftarTiming",
            "lansalor" to "com.galbenia.jazzworld.usecase.islamic.activities.LansalorListActivity",
            "qibla_direction" to "com.galbenia.jazzworld.liberary.qibladirection.ui.QiblaDirectionNewActivity",
            "quran_streaming" to "com.galbenia.jazzworld.usecase.islamic.streamingnew.QuranStreamingPlayer",
            "cricket" to "com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity",
            "cricket_updates" to "com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity",
            "subscribed_offers" to "com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity",
            "packages" to "com.galbenia.jazzworld.usecase.offers.OffersActivity",
            "faq" to "com.galbenia.jazzworld.usecase.faqs.FaqsActivity",
            "complaints" to "com.galbenia.jazzworld.usecase.viewComplaints.ViewComplaintsActivity",
            "submit_complaint" to "com.galbenia.jazzworld.usecase.support.submitcomplaint.screenone.SubmitComplaintOneActivity",
            "feedback" to "com.galbenia.jazzworld.usecase.feedback.FeedbackActivity",
            "buy_sim" to "com.galbenia.jazzworld.usecase.buySim.BuySimActivity",
            "sim_pricing" to "com.galbenia.jazzworld.usecase.buySim.simPricingDetails.PricingDetailsActivity",
            "add_number" to "com.galbenia.jazzworld.usecase.switchnumber.ManageNumberActivity",
            "games" to "com.galbenia.jazzworld.usecase.gameswebview.multipleGames.MultipleGamesActivity",
            "byob" to "com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity",
            "quave_rix" to "com.galbenia.jazzworld.usecase.moreServices.quaverix.QuaveRixActivity",
            "roaming" to "com.galbenia.jazzworld.usecase.internationalroaming.InternationalRoamingActivity")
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
