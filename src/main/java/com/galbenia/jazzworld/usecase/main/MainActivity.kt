package com.galbenia.jazzworld.usecase.main

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.SearchResultAdapter
import app.dashboard.tiles.TileManager
import app.util.RootValues
import config.SearchProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.ScreenTypes
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.utils.AppStateHolder
import config.AppConfig
import config.DashboardIdentifiers
import org.jetbrains.anko.doAsync
import com.galbenia.jazzworld.analytics.MigrationEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.switch_number.OnSwitchNumberListener
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dynamicdashboard.DynamicDashboardFragment
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools

/**
 * The signed-in home of the View-based screens, under the bottom grid. The splash screen opens it
 * for a stored session and hands over, in the extras named below, what a notification or deep link
 * asked for; a push notification's service copies the same keys (keyTitle() ... keyValue()).
 */
class MainActivity : BaseActivityBottomGrid<ViewDataBinding>(), MainNavigationCallbacks {

    override fun setLayout() {
        setContentView(R.layout.activity_main)
    }

    /** The main screen's data (dashboard, user details, menus, what's new); the screen's parts read it from here. */
    lateinit var mActivityViewModel: MainActivityViewModel

    override fun init(savedInstanceState: Bundle?) {
        mActivityViewModel = ViewModelProvider(this).get(MainActivityViewModel::class.java)
        setAnyActivityInstance(this)
        mActivityViewModel.userDetails.observe(this, MainActivityUserDetailsUpdateObserverUserDetailsUpdateObserverClosure(this))
        mActivityViewModel.dashboardData.observe(this) { AppStateHolder.getInstance().setDashboardData(it) }
        mActivityViewModel.notificationCount.observe(this) { AppStateHolder.getInstance().notificationCount = it }
        mActivityViewModel.allMenus.observe(this) { menus ->
            val list = menus?.menuList?.filterNotNull()
            if (!list.isNullOrEmpty()) {
                AppStateHolder.getInstance().allTilesList = ArrayList(list)
                // the dashboard's tiles and the balance row's (secondary) tiles, as the old dashboard picks them
                AppStateHolder.getInstance().dashboardTilesList = ArrayList(list.filter { it.showingOption.equals(AppConstants.ShowingOptionKeys.dashboard, true)
                        || it.showingOption.equals(AppConstants.ShowingOptionKeys.all, true) }.take(AppConstants.maxDashboardTiles))
                AppStateHolder.getInstance().getSecondaryTilesList()?.run { clear(); addAll(list.filter { it.showingOption.equals(AppConstants.ShowingOptionKeys.secondaryTiles, true) }.take(AppConstants.maxSecondaryTiles)) }
                // the side menu and the bottom grid (the menu's side-menu and bottom-grid tiles, as the old dashboard picks them), and the tiles the header search looks through (TileManager)
                basePopulateNavMenu(list.filter { it.showingOption.equals(AppConstants.ShowingOptionKeys.sideMenu, true) })
                basePopulateBottomGrid(list.filter { it.showingOption.equals(AppConstants.ShowingOptionKeys.bottomGrid, true) }.take(AppConstants.maxBottomGridItems))
                RootValues.getInstance().tilesList = ArrayList(list)
            }
        }
        setupSearch()
        // an offer asked for by its id comes back with its details (getOfferDetails); an answer
        // without them opens nothing
        mActivityViewModel.searchData.observe(this) { if (it?.data != null) processOnDeeplinkResult(it, ScreenTypes.deeplink) }
        AppStateHolder.getInstance().notificationClickListener = this
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_container, DynamicDashboardFragment()).commit()
        }
        // the menus, what's new, the reward and notifications (the dashboard, then the number's
        // details and the update check, load each time the dashboard shows: DynamicDashboardFragment.onResume)
        mActivityViewModel.getAllMenus(this)
        mActivityViewModel.getWhatsNew(this)
        mActivityViewModel.getRewardStatus(this)
        mActivityViewModel.getNotificationsCount(this, AnalyticsEvents2.mainScreenName())
        if (savedInstanceState == null) openPendingRequest()
    }

    /** What a notification, deep link or another screen asked the home to open (kept by searchScreens or the splash). */
    private fun openPendingRequest() {
        val request = AppStateHolder.getInstance().objSearchModelRequest ?: return
        AppStateHolder.getInstance().objSearchModelRequest = null
        if (Tools.isValidValue(request.searchKeyword) || request.data != null) openSearchResult(request, ScreenTypes.deeplink)
    }

    // The header's buttons (MainNavigationCallbacks), as on the old dashboard.
    override fun onNavigationMenuButtonClick(view: View) {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        if (drawer.isDrawerOpen(GravityCompat.END)) drawer.closeDrawer(GravityCompat.END) else drawer.openDrawer(GravityCompat.END)
    }

    /** The menu's notifications tile (with its checks) when there is one, else the notification page. */
    override fun onNotificationButtonClick(view: View) {
        val tile = AppStateHolder.getInstance().allTilesList?.firstOrNull { it.identifier.equals(DashboardIdentifiers.notifications, false) }
        if (tile != null) matchLoa2AndPaidDialogues(this, tile) else goToNotificationPage(1)
    }

    override fun onDailyRewardButtonClick(view: View) {
        doAsync(task = MainActivityOnDailyRewardButtonClickClosure)
        processOnDeeplinkResult(SearchData(DashboardIdentifiers.dailyReward, "", "", AppConfig.SEARCH_TYPE_DEEP_LINK), ScreenTypes.deeplink, 1)
    }

    override fun onSearchButtonClick(view: View) {
        TileManager.reloadTiles(this)
        findViewById<View>(R.id.search_view)?.visibility = View.VISIBLE
        findViewById<View>(R.id.search_result_layout)?.visibility = View.GONE
    }

    /** The header search: the menu's tiles whose name starts a word with what is typed; a result opens its tile. */
    private fun setupSearch() {
        val results = SearchResultAdapter(arrayListOf(), this, object : SearchProvider.SearchResultCallback {
            override fun onSearchItemClicked(searchData: SearchData) {
                closeSearch()
                if (searchData.tilesListItem != null) matchLoa2AndPaidDialogues(searchData.tilesListItem)
                else searchScreens(searchData, ScreenTypes.search, 1)
            }
        })
        findViewById<RecyclerView>(R.id.search_listview)?.let { it.layoutManager = LinearLayoutManager(this); it.adapter = results }
        findViewById<EditText>(R.id.searchBox)?.doAfterTextChanged { text ->
            val found = TileManager.searchTiles(text?.toString() ?: "", this)
            results.updateList(found)
            findViewById<View>(R.id.search_result_layout)?.visibility = if (found.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<View>(R.id.searchCloseIcons)?.setOnClickListener { closeSearch() }
    }

    private fun closeSearch() {
        findViewById<View>(R.id.search_view)?.visibility = View.GONE
        findViewById<EditText>(R.id.searchBox)?.setText("")
    }

    /**
     * Logs what changed in the number's details (the scenario, with the old and new values) as a
     * migration event; a model missing one of the three is not logged.
     */
    fun processUserDetails(userDetailsModel: UserDetailsModel) {
        val scenario = userDetailsModel.scenario ?: return
        val oldValue = userDetailsModel.oldValue ?: return
        val newValue = userDetailsModel.newValue ?: return
        val (action, reason) = when (scenario) {
            AppConstants.Scenario.getDefaultScenario() -> MigrationEvents.primaryEvent to MigrationEvents.primaryLabel
            AppConstants.Scenario.getSegmentScenario() -> MigrationEvents.secondaryEvent to MigrationEvents.secondaryLabel
            AppConstants.Scenario.getNetworkScenario() -> MigrationEvents.migrationEvent to getString(R.string.migration_reason, oldValue, newValue)
            AppConstants.Scenario.getCnicScenario() -> MigrationEvents.reasonEvent to getString(R.string.migration_reason, oldValue, newValue)
            AppConstants.Scenario.getPackageScenario() -> MigrationEvents.tertiaryEvent to getString(R.string.migration_reason, oldValue, newValue)
            else -> return
        }
        if (Tools.isValidValue(action) && Tools.isValidValue(reason)) LogEvents.logMigration(action, reason)
    }

    /** The avatar or user details on the dashboard's balance card: opens the number's account. */
    fun openMenuFragment() = goToMyAccount(0)

    /** Loads the dashboard afresh (after a subscription changed the number's packages). */
    override fun onRefreshButtonClick(view: View?) {
        supportFragmentManager.beginTransaction().replace(R.id.main_container, DynamicDashboardFragment()).commit()
    }

    /** The advance (SymeBex) confirmed from a package: the dashboard asks for the number's advance offer. */
    fun callDirectApiSymeBexDynamicDashboard() {
        (supportFragmentManager.findFragmentById(R.id.main_container) as? DynamicDashboardFragment)?.mViewModel?.getSymeBex(this)
    }

    /**
     * Switches back to the primary linked number (the first whose isPrimary is "1") once the server
     * accepts the switch, then opens the main screen afresh for it. Without a primary number nothing
     * happens; a refused switch leaves the current number.
     */
    fun setCurrentInstanceToPrimaryFunc() {
        val primary = DataManager.instance.userData?.linkedAccounts?.firstOrNull { it.isPrimary.equals("1", true) } ?: return
        val request = SwitchNumberRequest(switchNumber = primary.msisdn ?: "", switchPacketInfo = primary.packageInfo ?: "",
            switchType = primary.type ?: "", switchCustomerId = primary.entityId ?: "")
        SwitchNumberRemoteDataSource(this).requestSwitchNumberApi(request, primary, object : OnSwitchNumberListener {
            override fun onSwitchNumberSuccess(result: SwitchNumberResponse) {
                DataManager.instance.updateUserInstance(this@MainActivity, primary)
                startNewActivityAndClear(this@MainActivity, MainActivity::class.java)
            }

            override fun onSwitchNumberFailure(erroCodeString: String) {}
        })
    }

    companion object {
        const val NOTIFICATION_TYPE = "notification_type"
        const val NOTIFICATION_TITLE = "notification_title"
        const val NOTIFICATION_DEEP_LINK = "notification_deep_link"
        const val NOTIFICATION_WEB_LINK = "notification_web_link"
        const val NOTIFICATION_OBJECT_OFFER = "notification_object_offer"
        const val NOTIFICATION_OBJECT_OFFER_ID = "offer_id"
        const val NOTIFICATION_OBJECT_OFFER_NAME = "offer_name"
        const val NOTIFICATION_OFFER_DATA = "notification_offer_data"
        const val NOTIFICATION_BOTTOM_OVERLAY_EN = "notification_bottom_overlay_en"
        const val NOTIFICATION_BOTTOM_OVERLAY_UR = "notification_bottom_overlay_ur"
        const val NOTIFICATION_FULL_OVERLAY_EN = "notification_full_overlay_en"
        const val NOTIFICATION_FULL_OVERLAY_UR = "notification_full_overlay_ur"

        const val NOTIFICATION_TYPE_DEEP_LINK = "deeplink"
        const val NOTIFICATION_TYPE_WEB_LINK = "weblink"
        const val NOTIFICATION_TYPE_OFFER = "offer"
        const val NOTIFICATION_TYPE_OFFER_DATA = "offer_data"
        const val NOTIFICATION_TYPE_PRESET = "preset"
        const val NOTIFICATION_TYPE_BOTTOM_OVERLAY = "bottom_overlay"
        const val NOTIFICATION_TYPE_FULL_OVERLAY = "full_overlay"
        const val NOTIFICATION_TYPE_FIRST_SCREEN = "first_screen"
        const val NOTIFICATION_TYPE_SECOND_SCREEN = "second_screen"
        const val NOTIFICATION_TYPE_THIRD_SCREEN = "third_screen"

        /** Search type of an SOS notification (SearchData.searchType). */
        @JvmStatic fun sosSearchType(): String = "sos"

        /**
         * Keys of a push notification's data, copied into the extras that open the app: the ones the
         * splash routes on, as the system hands them over for a push tapped in the background.
         */
        @JvmStatic fun keyTitle(): String = NOTIFICATION_TITLE
        @JvmStatic fun keyId(): String = NOTIFICATION_DEEP_LINK
        @JvmStatic fun keyType(): String = NOTIFICATION_TYPE
        @JvmStatic fun keyUrl(): String = NOTIFICATION_WEB_LINK
        @JvmStatic fun keyOne(): String = NOTIFICATION_OBJECT_OFFER
        @JvmStatic fun keyTwo(): String = NOTIFICATION_OFFER_DATA
        @JvmStatic fun keyAction(): String = NOTIFICATION_BOTTOM_OVERLAY_EN
        @JvmStatic fun keyCategory(): String = NOTIFICATION_BOTTOM_OVERLAY_UR
        @JvmStatic fun keyLabel(): String = NOTIFICATION_FULL_OVERLAY_EN
        @JvmStatic fun keyValue(): String = NOTIFICATION_FULL_OVERLAY_UR
    }
}
