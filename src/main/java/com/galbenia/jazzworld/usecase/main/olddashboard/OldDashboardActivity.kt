/*
 * Hosts the main dashboard screen: a fragment container, a right-side navigation drawer with a
 * user header, a search overlay over the menu tiles and a notification badge. Setup waits 300 ms
 * on initHandler, and then finishInit builds the view model, registers its LiveData observers and
 * asks it for the menu list. When that list arrives it is sorted by sortOrder and split into the
 * shared AppStateHolder lists (dashboard, side menu, featured, secondary tiles, bottom grid,
 * shortcuts). Static fallback lists are used when the side menu or bottom grid comes back empty.
 * Results from other screens reach onActivityResult and go to dashboardListener, normally the
 * DashboardFragment that openMenuFragment creates at start.
 */
package com.galbenia.jazzworld.usecase.main.olddashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.ScreenTypes
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.NotificatioResetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus.AllMenuList
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.liberary.aptus.AptusPermissions
import com.galbenia.jazzworld.liberary.aptus.AptusService
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.dashboard.DashboardFragment
import com.galbenia.jazzworld.usecase.dashboard.DashboardView
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.main.MainActivityViewModel
import com.galbenia.jazzworld.usecase.main.MainNavigationCallbacks
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import de.hdodenhof.circleimageview.CircleImageView

import app.islamicalerts.IslamicAlertManager
import com.galbenia.jazzworld.shared.utils.PrefUtils

import databinding.DashboardActivityBinding

import org.jetbrains.anko.doAsync

import listeners.OnNavigationClickListener

import dialogs.DialogHelper

import cache.CacheManager
import cache.CachePolicy

import config.DashboardIdentifiers
import config.SearchProvider
import app.dashboard.tiles.TileManager

import adapters.SearchResultAdapter

import locale.LanguageHelper

import java.util.ArrayList
import java.util.Collections

/**
 * Suppress covers the unchecked casts of menuList to ArrayList<TilesListItem> and the deprecated
 * APIs used below, such as the no-argument Handler constructor, ViewModelProviders and
 * onActivityResult. The base class is typed with the generated binding; this class fills in its
 * setLayout and init hooks and uses its mDataBinding, matchLoa2AndPaidDialogues, searchScreens and
 * basePopulateNavMenu.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class OldDashboardActivity : BaseActivityBottomGrid<DashboardActivityBinding>(),
    MainNavigationCallbacks, OnNavigationClickListener {

    companion object {
        /**
         * Process-wide flag. finishInit sets it to true and nothing in this class sets it back, so
         * it stays true after this activity is destroyed.
         */
        var isAppRunning: Boolean = false

        /**
         * Intent extra key. When the starting intent carries a string under it, handleIntentExtras
         * copies that value into the dashboard fragment's arguments under the same key.
         */
        const val KEY_RELOAD_DASHBOARD: String = "reload_check"
    }

    /**
     * Identifier of the fragment now shown. openMenuFragment does nothing when asked for the same
     * identifier again, ignoring case, and updateSelectedUser resets it to "" so the next open
     * builds a fresh fragment.
     */
    private var menuIdentifier: String = ""
    /**
     * Assigned only in finishInit, which runs 300 ms after init. Any use before that, for example
     * updateSelectedUser called during the first 300 ms, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivityViewModel: MainActivityViewModel
    /**
     * Replaced with a new adapter on every search-button tap. Calls to updateSearchResults before
     * the first tap reach it through ?. and so change nothing.
     */
    private var searchAdapter: SearchResultAdapter? = null
    /**
     * Keeps the search box at a single TextWatcher. Without it, each tap would stack another
     * watcher, and every keystroke would then log the analytics event and run the tile search once
     * per watcher.
     */
    private var isSearchWatcherAdded = false
    /**
     * Built on the main thread, so posted work runs on the main looper. onDestroy clears it, so
     * finishInit does not run on an activity closed within the 300 ms delay.
     */
    private val initHandler = Handler()

    /**
     * Set by openMenuFragment and by setCurrentFragment. loadTilesDashboardFragment casts it to
     * DashboardFragment, so it must hold that type whenever tiles are pushed.
     */
    private var currentFragment: Fragment? = null

    /**
     * Receives the results handled in onActivityResult and the refresh button tap. It is null
     * until openMenuFragment opens the dashboard, and every call on it uses ?., so results that
     * arrive earlier are dropped.
     */
    private var dashboardListener: DashboardView? = null

    /**
     * Called by openMenuFragment with each new DashboardFragment, before that fragment is added,
     * so results never go to a fragment that has been replaced.
     */
    fun setDashboardListener(dashboardListener: DashboardView) {
        this.dashboardListener = dashboardListener
    }
    /**
     * Finish initialization
     */
    private fun finishInit() {
        // The view model must exist before any observer below is registered, because each of them
        // dereferences mActivityViewModel. observeMenuList is registered before getAllMenus so the
        // menu response has a receiver; a LiveData observer also gets the latest value if one is
        // already set.
        isAppRunning = true
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same
        // instance, with its LiveData values, survives a configuration change.
        mActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
        // mDataBinding is nullable; when the base class has no binding, the layout variables
        // second and viewModel are not set and the bound clicks go nowhere.
        this.mDataBinding?.apply {
            second = this@OldDashboardActivity
            viewModel = mActivityViewModel
        }
        // Seeds the badge from the last count kept in AppStateHolder, so it shows before the view
        // model's notificationCount LiveData first emits.
        if (Tools.isValidValue(AppStateHolder.getInstance().notificationCount)) {
            setNotificationCount(AppStateHolder.getInstance().notificationCount)
        }
        observeNotificationCount()
        setupNavigationHeader()
        subscribeFailureCase()
        observeSearchResults()
        // The singleton keeps a reference to this activity as its notification click listener;
        // nothing in this class clears it.
        AppStateHolder.getInstance().notificationClickListener = this
        // Opens the dashboard fragment (or nothing, for an unhandled identifier), which is what
        // sets dashboardListener and currentFragment.
        handleIntentExtras()

        // The !! throws a NullPointerException if the layout has no incl_Fab view.
        findViewById<View>(R.id.incl_Fab)!!.setVisibility(View.GONE)

        observeMenuList()
        // Starts the menu request; its result comes back through the allMenus LiveData observed
        // just above.
        mActivityViewModel.getAllMenus(this)

    }

    /**
     * Everything in finishInit runs 300 ms later on initHandler, while setAnyActivityInstance runs
     * at once, so at that point the view model and observers do not exist yet.
     */
    override fun init(savedInstanceState: Bundle?) {

        val handler = initHandler
        handler.postDelayed({
            finishInit()
        }, 300)

        setAnyActivityInstance(this)
    }

    /**
     * Called by the base class to inflate the screen; it must run before finishInit, since every
     * findViewById there depends on this layout.
     */
    override fun setLayout() {
        this.setContentView(R.layout.dashboard_activity)
    }

    private fun setupSearchView(){


        searchAdapter = SearchResultAdapter(arrayListOf(), this,object : SearchProvider.SearchResultCallback {
            override fun onSearchItemClicked(searchData: SearchData) {
                // A result that carries a tile with a valid identifier closes search and opens
                // that tile through the base-class matchLoa2AndPaidDialogues check. Any other
                // result goes to searchScreens with the search screen type and the value 1.
                if(searchData.tilesListItem!=null && Tools.isValidValue(searchData.tilesListItem?.identifier)) {
                    clearSearch()
                    matchLoa2AndPaidDialogues(
                        this@OldDashboardActivity,
                        searchData.tilesListItem!!
                    )
                    // The return keeps a tile result from also being sent to searchScreens.
                    return
                }
                searchScreens(searchData, ScreenTypes.search, 1)
            }

        })

        // setupSearchView runs on every search-button tap. Each tap builds a new adapter and
        // reloads the search data; the TextWatcher is added to the box only on the first tap.
        findViewById<RecyclerView>(R.id.search_listview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.search_listview)!!.adapter = searchAdapter

        // Runs before the result list and overlay are hidden; the box itself is shown again by
        // onSearchButtonClick right after this method returns.
        TileManager.reloadTiles(this)

        // Both views are hidden here, so a repeat tap starts with no old results on screen;
        // onSearchButtonClick then makes search_view visible again.
        findViewById<View>(R.id.search_result_layout)!!.setVisibility(View.GONE)
        findViewById<ConstraintLayout>(R.id.search_view)!!.setVisibility(View.GONE)

        if (!isSearchWatcherAdded) findViewById<AppCompatEditText>(R.id.searchBox)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, including the setText("") in clearSearch, so closing
                // search also logs an event with an empty search string.
                TecAnalytics.logEvent("fb_mobile_search", hashMapOf("fb_search_string" to s.toString()))
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke runs a full tile search, and the result list is redrawn from
                // scratch each time.
                updateSearchResults(s.toString())
            }

        })
        isSearchWatcherAdded = true

        // setOnClickListener replaces any earlier listener, so unlike the text watcher this needs
        // no guard against repeat taps.
        findViewById<AppCompatImageView>(R.id.searchCloseIcons)!!.setOnClickListener {
            onSearchCloseClicked()
        }

    }
    /**
     * Null and empty results are treated alike: the adapter still gets the list and the result
     * panel is hidden. For example, the empty query sent by clearSearch ends with the panel hidden
     * whatever searchTiles returns.
     */
    private fun updateSearchResults(text: String){
        val list: ArrayList<SearchData>? = TileManager.searchTiles(text,this)
        if(list != null && list.size>0) {
            findViewById<View>(R.id.search_result_layout)!!.setVisibility(View.VISIBLE)
            searchAdapter?.updateList(list)

        } else {
            searchAdapter?.updateList(list)
            findViewById<View>(R.id.search_result_layout)!!.setVisibility(View.GONE)
        }
    }
    /**
     * Public and taking a View so the layout can bind it as a click handler on the dimmed
     * background; the view is not used.
     */
    fun searchBackgroundClicked(view: View){
        clearSearch()
    }
    /**
     * Bound to the close icon in setupSearchView; it takes the same path as a background tap.
     */
    private fun onSearchCloseClicked(){
        clearSearch()
    }
    /**
     * The keyboard is hidden first, then the views, then the results and the text. setText("")
     * fires the TextWatcher, which searches again for "" and logs it. Any exception, such as a
     * missing view hit by !!, is swallowed and skips the remaining steps.
     */
    private fun clearSearch(){
        try {
            Tools.hideKeyboard(this)
            findViewById<ConstraintLayout>(R.id.search_view)!!.setVisibility(View.GONE)
            findViewById<View>(R.id.search_result_layout)?.setVisibility(View.GONE)
            updateSearchResults("")
            findViewById<AppCompatEditText>(R.id.searchBox)!!.setText("")
        }catch (e: Exception){

        }
    }
    /**
     * Every emitted count, null included, goes through setNotificationCount, which hides the badge
     * for anything that is not a positive number.
     */
    private fun observeNotificationCount() {
        mActivityViewModel?.notificationCount?.observe(this, Observer<String> { count ->
            // Set Notification count
            setNotificationCount(count)
        })
    }

    /**
     * A non-null SearchData is handed to processOnDeeplinkResult as a deep-link result; null
     * values are ignored, so clearing the LiveData to null does not trigger navigation.
     */
    private fun observeSearchResults(){
        mActivityViewModel.searchData.observe(this, Observer<SearchData> {  searchData ->
            if(searchData!=null)
                processOnDeeplinkResult(searchData,ScreenTypes.deeplink)
        })
    }
    /**
     * A null or empty menu list is ignored, so the shared lists keep whatever they held before. A
     * failure part way through leaves the lists as far as they got.
     */
    private fun observeMenuList() {

        val menuData = mActivityViewModel.allMenus
        menuData.observe(this, Observer<AllMenuList> { allMenuList ->
            if (allMenuList != null && allMenuList.menuList != null && allMenuList.menuList!!.size > 0) {
                // allTilesList is first replaced with the sorted server menu. The shared lists
                // are then filled from it, so static items that prepareAllMenuList's fallbacks
                // append to allTilesList are kept.
                try {
                    // The list is cleared before refilling, so a second response replaces the
                    // tiles instead of appending to them.
                    AppStateHolder.getInstance().allTilesList?.clear()

                    AppStateHolder.getInstance().allTilesList
                        ?.addAll(sortTilesList(allMenuList.menuList as ArrayList<TilesListItem>))
                    // sortTilesList sorts menuList in place and returns the same object, so this
                    // call gets the list already sorted; allTilesList holds the same items in the
                    // same order.
                    prepareAllMenuList(allMenuList.menuList as ArrayList<TilesListItem>)
                    // the tiles the header search looks through (TileManager)
                    app.util.RootValues.getInstance().tilesList = ArrayList(allMenuList.menuList!!)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        })
    }
    /**
     * Sorts responseList in place and ignores the returned reference. An empty list leaves every
     * shared list untouched and runs no fallback. Otherwise the six lists are cleared and each
     * item with a valid showingOption is placed, in sort order, by the checks below. An item with
     * showingOption "all" lands in both the dashboard and the shortcuts lists.
     */
    fun prepareAllMenuList(responseList: ArrayList<TilesListItem>) {
        try {

            sortTilesList(responseList)
            if(responseList.isNullOrEmpty()==false){
                AppStateHolder.getInstance().dashboardTilesList?.clear()
                AppStateHolder.getInstance().sideMenuList?.clear()
                AppStateHolder.getInstance().featuredList?.clear()
                AppStateHolder.getInstance().getSecondaryTilesList()?.clear()
                AppStateHolder.getInstance().bottomGridList?.clear()
                AppStateHolder.getInstance().shortcutsList?.clear()

                // Starts empty; if loading the stored reset list fails, including a null result
                // hitting !!, the catch keeps this empty list and the count matching below is
                // skipped.
                var menuNotificationList: ArrayList<NotificatioResetModel>? = ArrayList()
                try {
                    val menuNotificationListStr = IslamicSettingsStore.getNotificationResetList(this)
                    menuNotificationList = ArrayList(menuNotificationListStr!!)
                }catch (e: Exception){
                }

                // Stays false unless some placed item has the calendar identifier; checked after
                // the loop.
                var calendarMenuFound = false
                for(menuItem in responseList){
                    // Items with a null or invalid showingOption are skipped entirely: no list
                    // gets them and their counts are not matched.
                    if(menuItem!=null && Tools.isValidValue(menuItem.showingOption)){
                        try{
                            // For a tile with a positive count, each stored record with the same
                            // identifier (case-sensitive) is compared. Equal counts set the tile's
                            // count to "0". A different count removes the record and saves the
                            // rest. For example, a stored "3" against a server "3" gives "0";
                            // against a server "5" the record is dropped and the tile keeps "5".
                            if(Tools.isValidValue(menuItem.notificationCount) && Tools.parseIntSafe(menuItem.notificationCount)>0){
                                if(menuNotificationList!=null && menuNotificationList!!.size>0){
                                    for(i in 0..menuNotificationList!!.size-1){
                                            val notificationModel = menuNotificationList!!.get(i)
                                            if(Tools.isValidValue(notificationModel.identifer) && Tools.isValidValue(notificationModel.notificationCount) && notificationModel.identifer.equals(menuItem.identifier, false)){
                                                if(notificationModel.notificationCount.equals(menuItem.notificationCount, false)){
                                                    menuItem.notificationCount = "0"

                                                }else{
                                                    menuNotificationList!!.removeAt(i)
                                                    // The save runs on a background thread through
                                                    // Anko's doAsync, so it is given a copy taken now
                                                    // rather than the list this loop keeps editing.
                                                    val listToSave = ArrayList(menuNotificationList!!)
                                                    doAsync {
                                                        IslamicSettingsStore.saveNotificationResetList(this@OldDashboardActivity, listToSave)
                                                    }

                                                }
                                            }
                                        }

                                }
                            }
                        }catch (e: Exception){
                        }


                        // Dashboard and "all" items are capped at AppConstants.maxDashboardTiles.
                        // Because the list is already sorted, the items dropped past the cap are
                        // those with the highest sortOrder. The !! on size means the shared list
                        // must not be null.
                        if (menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.dashboard, true) || menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.all, true)) {
                            if (AppStateHolder.getInstance().dashboardTilesList?.size!! < AppConstants.maxDashboardTiles)
                                AppStateHolder.getInstance().dashboardTilesList?.add(menuItem)
                        }
                        if (menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.sideMenu, true)) {
                            AppStateHolder.getInstance().sideMenuList?.add(menuItem)
                        }
                        // Cleared before each add, so only the last featured item in sort order
                        // survives. With featured items at sortOrder 1, 2 and 3, only the one at 3
                        // remains.
                        if (menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.featured, true)){
                            AppStateHolder.getInstance().featuredList?.clear()
                            AppStateHolder.getInstance().featuredList?.add(menuItem)
                        }
                        // Capped at AppConstants.maxSecondaryTiles; later items in sort order past
                        // the cap are dropped.
                        if (menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.secondaryTiles, true)) {
                            if (AppStateHolder.getInstance().getSecondaryTilesList()?.size!! < AppConstants.maxSecondaryTiles)
                                AppStateHolder.getInstance().getSecondaryTilesList()?.add(menuItem)
                        }
                        // Capped at AppConstants.maxBottomGridItems; a capped list still counts as
                        // non-empty below, so no static grid is added.
                        if (menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.bottomGrid, true)) {
                            if (AppStateHolder.getInstance().bottomGridList?.size!! < AppConstants.maxBottomGridItems)
                                AppStateHolder.getInstance().bottomGridList?.add(menuItem)
                        }
                        // Shortcuts have no cap and also take the "all" items that the dashboard
                        // list may have dropped past its limit.
                        if (menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.shortcuts, true) || menuItem.showingOption.equals(AppConstants.ShowingOptionKeys.all, true)) {
                            AppStateHolder.getInstance().shortcutsList?.add(menuItem)
                        }
                        if (Tools.isValidValue(menuItem.identifier) && (menuItem.identifier.equals(DashboardIdentifiers.dailyRewards, false))) {
                        }
                        // The identifier is compared case-sensitively against the calendar
                        // identifier.
                        if (Tools.isValidValue(menuItem.identifier) && (menuItem.identifier != null) && (menuItem.identifier.equals(DashboardIdentifiers.calendar, false))) {
                            calendarMenuFound = true
                        }
                        if (Tools.isValidValue(menuItem.identifier) && (menuItem.identifier != null) && (menuItem.identifier.equals(DashboardIdentifiers.whatsNew, false))) {
                        }
                    }

                }

                //set calendar
                if (!calendarMenuFound)
                    // With no calendar item in the response,
                    // IslamicAlertManager.setDefaultCalendar is called instead.
                    IslamicAlertManager.setDefaultCalendar(this)

                // A server side menu is shown as is; an empty one is replaced by the static list,
                // which also fills the drawer through setMenuAdapter.
                if(AppStateHolder.getInstance().sideMenuList !=null && AppStateHolder.getInstance().sideMenuList?.size!!>0){
                    setMenuAdapter()
                }else{
                    prepareStaticListForSideMenu()
                }

                if(AppStateHolder.getInstance().bottomGridList !=null && AppStateHolder.getInstance().bottomGridList?.size!!>0){
                        // Both branches end with closeBottomRecyclerView: here with the server
                        // items, in prepareStaticListForBottomGrid after the static items are
                        // added.
                        closeBottomRecyclerView()

                }else{
                    // The static grid is added only when no server item has the bottomGrid showing
                    // option.
                    prepareStaticListForBottomGrid()
                }

                // An empty dashboard list leaves the fragment's tiles as they were; the static
                // tiles in prepareStaticListForTiles are not used here.
                if(AppStateHolder.getInstance().dashboardTilesList != null){
                    if(AppStateHolder.getInstance().dashboardTilesList?.size!!>0){
                        val arrayListDashboard: ArrayList<TilesListItem> = AppStateHolder.getInstance().dashboardTilesList!!
                        // Passes the shared list object itself, not a copy, so a later clear of
                        // dashboardTilesList also empties the list the fragment was handed.
                        loadTilesDashboardFragment(arrayListDashboard)


                    }
                }

            }
        } catch (e: Exception) {
            // Any failure, for example a null shared list reaching a !!, ends the whole method;
            // the lists keep what was added so far and no fallback runs.
            e.printStackTrace()
        }
    }
    /**
     * Replaces the bottom grid with five fixed tiles tagged with the bottomGrid showing option,
     * copies them into allTilesList and closes the bottom list. maxBottomGridItems is not applied
     * to these five.
     */
    fun prepareStaticListForBottomGrid(){

        AppStateHolder.getInstance().bottomGridList?.clear()
        //<--------------------Static list for home screen grid----------------------->


        AppStateHolder.getInstance().bottomGridList?.apply {
            // Inside apply the receiver is the list, so add targets bottomGridList, while
            // resources still resolves to this activity. The declared type is nullable but the
            // constructor never returns null, so the !! below cannot fail.
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.home,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "1",
                    "",
                    resources.getString(R.string.home),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.bottomGrid,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_home_menu,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.home
                )
            // If bottomGridList is null, apply is skipped and the tile is never added.
            add(tile!!)
        }

        AppStateHolder.getInstance().bottomGridList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.myJazz,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.myjazz),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.bottomGrid,
                    AppConstants.tileTypeDefault,
                    "1",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_myjazz,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.myJazz
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().bottomGridList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.whatsNew,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_whatsnew),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.bottomGrid,
                    AppConstants.tileTypeSecondary,
                    "2",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_whatsnew_menu,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.whatsNew
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().bottomGridList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.packages,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_packages),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.bottomGrid,
                    AppConstants.tileTypeDefault,
                    "3",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_packages,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.packages
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().bottomGridList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.buySim,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.buy_sim),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.bottomGrid,
                    AppConstants.tileTypeDefault,
                    "4",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_buy_sim,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.buySim
                )
            add(tile!!)
        }
        // Unlike the ?.apply blocks above, the !! here requires bottomGridList to be non-null. A
        // second call appends these five tiles to allTilesList again.
        AppStateHolder.getInstance().allTilesList?.addAll(AppStateHolder.getInstance().bottomGridList!!)
        // Called only after all five tiles are in the list and in allTilesList.
        closeBottomRecyclerView()
    }
    /**
     * Rebuilds the side menu from fixed tiles, then copies them into allTilesList and hands them
     * to the drawer. When DataManager's login-type check at each guard is false, all six tiles are
     * added; when it is true, only the buy-SIM and settings tiles are.
     */
    fun prepareStaticListForSideMenu(){

        AppStateHolder.getInstance().sideMenuList?.clear()
        //<--------------------Static list for side menu----------------------->
        if(!DataManager.getInstance().isNonJazzLogin()) {
            AppStateHolder.getInstance().sideMenuList?.apply {
                val tile: TilesListItem? =
                    TilesListItem(
                        DashboardIdentifiers.whatsNew,
                        "0",
                        "",
                        "",
                        "0",
                        "",
                        "0",
                        "0",
                        "",
                        resources.getString(R.string.menu_dashboard_whatsnew),
                        "",
                        "",
                        AppConstants.ShowingOptionKeys.sideMenu,
                        AppConstants.tileTypeDefault,
                        "1",
                        "",
                        "1",
                        "0",
                        true,
                        R.drawable.ic_whatsnew_menu,
                        AppConstants.ShowingOptionKeys2.active,
                        DashboardIdentifiers.whatsNew
                    )
                add(tile!!)
            }
        }
        if(!DataManager.getInstance().isNonJazzLogin()) {
            AppStateHolder.getInstance().sideMenuList?.apply {
                val tile: TilesListItem? =
                    TilesListItem(
                        DashboardIdentifiers.recharge,
                        "0",
                        "",
                        "",
                        "0",
                        "",
                        "0",
                        "0",
                        "",
                        resources.getString(R.string.menu_dashboard_recharge),
                        "",
                        "",
                        AppConstants.ShowingOptionKeys.sideMenu,
                        AppConstants.tileTypeDefault,
                        "1",
                        "",
                        "1",
                        "0",
                        true,
                        R.drawable.ic_recharge_menu,
                        AppConstants.ShowingOptionKeys2.active,
                        DashboardIdentifiers.recharge
                    )
                add(tile!!)
            }
        }
        // Added whatever the login type, so the static side menu always has at least this tile and
        // the settings one.
        AppStateHolder.getInstance().sideMenuList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.buySim,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_buysim),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.sideMenu,
                    AppConstants.tileTypeDefault,
                    "2",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_buy_sim_menu,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.buySim
                )
            add(tile!!)
        }
        if(!DataManager.getInstance().isNonJazzLogin()) {
            AppStateHolder.getInstance().sideMenuList?.apply {
                val tile: TilesListItem? =
                    TilesListItem(
                        DashboardIdentifiers.support,
                        "0",
                        "",
                        "",
                        "0",
                        "",
                        "0",
                        "0",
                        "",
                        resources.getString(R.string.menu_dashboard_support),
                        "",
                        "",
                        AppConstants.ShowingOptionKeys.sideMenu,
                        AppConstants.tileTypeDefault,
                        "3",
                        "",
                        "1",
                        "0",
                        true,
                        R.drawable.ic_support_menu,
                        AppConstants.ShowingOptionKeys2.active,
                        DashboardIdentifiers.support
                    )
                add(tile!!)
            }
        }
        if(!DataManager.getInstance().isNonJazzLogin()) {
            AppStateHolder.getInstance().sideMenuList?.apply {
                val tile: TilesListItem? =
                    TilesListItem(
                        DashboardIdentifiers.moreServices,
                        "0",
                        "",
                        "",
                        "0",
                        "",
                        "0",
                        "0",
                        "",
                        resources.getString(R.string.menu_dashboard_moreservices),
                        "",
                        "",
                        AppConstants.ShowingOptionKeys.sideMenu,
                        AppConstants.tileTypeDefault,
                        "4",
                        "",
                        "1",
                        "0",
                        true,
                        R.drawable.ic_more_services_hamburger_icon,
                        AppConstants.ShowingOptionKeys2.active,
                        DashboardIdentifiers.moreServices
                    )
                add(tile!!)
            }
        }
        // Also unconditional, and the last in order; the tiles keep the order they are added in,
        // since this list is not sorted.
        AppStateHolder.getInstance().sideMenuList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.settings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.sideMenu,
                    AppConstants.tileTypeDefault,
                    "5",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu,
                    AppConstants.ShowingOptionKeys2.active,
                    DashboardIdentifiers.settings
                )
            add(tile!!)
        }
        // The !! requires sideMenuList to be non-null. setMenuAdapter then always finds at least
        // two tiles, so the drawer is always populated from this path.
        AppStateHolder.getInstance().allTilesList?.addAll(AppStateHolder.getInstance().sideMenuList!!)
        setMenuAdapter()


    }

    /**
     * Maps the three known error constants, compared case-sensitively, to localized messages; any
     * other text is shown as received. A null emission matches none of them and showPopUp then
     * ignores it.
     */
    private fun subscribeFailureCase(){

        mActivityViewModel.errorText.observe(this, Observer<String> { text ->

            if(text.equals(AppConstants.timeoutError, false)){
                // TimeOut Error
                showPopUp(resources.getString(R.string.error_msg_network))
            }else if(text.equals(AppConstants.noInternetError, false)){
                // InternetConnection Error
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))
            }else if(text.equals(AppConstants.invalidNumberError, false)){
                // InvalidNumber
                showPopUp(resources.getString(R.string.error_msg_invalidnumber))
            }else{
                showPopUp(text)
            }
        })

    }
    /**
     * Only the dashboard identifier, compared with ==, opens a fragment. Any other use case, such
     * as one taken from the request_otp_type extra, changes nothing and leaves menuIdentifier as
     * it was. Asking again for the identifier already shown is a no-op, a check that ignores case.
     */
    private fun openMenuFragment(useCase: String,extra:Bundle?){

        if(!menuIdentifier.equals(useCase, true)) {
            if (useCase == AppConstants.MenuIdentifiers.dashboard) {
                // Recorded before the fragment is built, so even if the build fails a repeat call
                // for the dashboard is skipped.
                menuIdentifier = useCase
                val title = getString(R.string.app_name)
                try {
                    // A new instance on every open; the old fragment is replaced, not reused.
                    currentFragment = DashboardFragment()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (currentFragment != null && currentFragment is DashboardFragment) {
                    // The listener is switched to the new fragment before it is added, so results
                    // arriving afterwards reach it.
                    setDashboardListener(currentFragment as DashboardFragment)
                }
                // The app name is used both as the toolbar title and as the fragment transaction
                // tag.
                replaceFragment(title, currentFragment, extra)

            }
        }
    }
    /**
     * With a null fragment only the toolbar title changes. The arguments are set inside the
     * transaction builder, before commit, because a fragment's arguments cannot be set once it is
     * added and its state saved.
     */
    fun replaceFragment(title: String, fragment: Fragment?, bundle: Bundle?) {
        findViewById<JazzBoldTextView>(R.id.main_toolbar_title)?.setText(title)
        if (fragment != null) {
            try {
                supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment, title).apply {
                    bundle?.let {
                        fragment.arguments = it
                    }
                }.commitAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }
    /**
     * The bundle is always created and passed, even when empty, so the dashboard fragment always
     * gets a non-null arguments bundle from this path.
     */
    private fun handleIntentExtras() {

        val bundle = Bundle()
        if (intent.getStringExtra(KEY_RELOAD_DASHBOARD) != null) {
            bundle.putString(KEY_RELOAD_DASHBOARD, intent.getStringExtra(KEY_RELOAD_DASHBOARD))
        }

        // A valid request_otp_type extra replaces the dashboard identifier as the target;
        // openMenuFragment opens nothing for values other than the dashboard one.
        if (Tools.isValidValue(intent?.getStringExtra("request_otp_type"))) {
            openMenuFragment(intent.getStringExtra("request_otp_type")!!,bundle)
        } else {

            openMenuFragment(AppConstants.MenuIdentifiers.dashboard,bundle)
        }
        // The search box loses focus and the overlay is hidden, so the screen opens with search
        // closed.
        findViewById<AppCompatEditText>(R.id.searchBox)!!.clearFocus()
        findViewById<ConstraintLayout>(R.id.search_view)?.setVisibility(View.GONE)

    }
    /**
     * Fills the drawer header from DataManager's user data; without nav_view, a header view or
     * user data it does nothing and the header keeps its last values. It runs again after request
     * code 6090 and in updateSelectedUser. setOnClickListener replaces the earlier listener, so
     * repeat calls do not stack clicks.
     */
    private fun setupNavigationHeader(){
        if(findViewById<NavigationView>(R.id.nav_view)!=null) {
            val headerLayout: View? = findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0)
            if (DataManager.getInstance().userData != null && headerLayout != null) {

                try {
                    headerLayout.findViewById<LinearLayout>(R.id.navigation_view_header)!!
                        .setOnClickListener {

                            // The profile tile is looked up in allTilesList at click time, so it
                            // sees the list as filled by then. The first tile with the myProfile
                            // identifier, compared case-sensitively, wins.
                            var menuOptionClicked: TilesListItem? = null
                            if(AppStateHolder.getInstance().allTilesList != null && AppStateHolder.getInstance().allTilesList!!.size>0){
                                for(i in 0 until AppStateHolder.getInstance().allTilesList!!.size){
                                    if(AppStateHolder.getInstance().allTilesList?.get(i)?.identifier.equals(
                                            DashboardIdentifiers.myProfile,false)) {
                                        menuOptionClicked = AppStateHolder.getInstance().allTilesList?.get(i)!!
                                        break
                                    }
                                }
                            }
                            if(menuOptionClicked!=null){
                                // A found tile goes through the base-class
                                // matchLoa2AndPaidDialogues; with none, goToMyAccount(1) is
                                // called.
                                matchLoa2AndPaidDialogues(this,menuOptionClicked!!)
                            }else{
                                goToMyAccount(1)
                            }
                            // The drawer is closed after navigation starts, on the END side where
                            // onNavigationMenuButtonClick opens it.
                            if (findViewById<DrawerLayout>(R.id.drawer_layout) != null)
                                findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END)
                        }
                    var navHeaderName = headerLayout.findViewById<JazzBoldTextView>(R.id.nav_header_name)
                    navHeaderName?.let {
                        // The let returns its own argument, so a null name sets the text to null
                        // and the view shows nothing.
                        navHeaderName.text = DataManager.getInstance().userData?.name?.let {
                            it
                        }
                    }
                    var navHeaderNumber = headerLayout.findViewById<JazzRegularTextView>(R.id.nav_header_number)
                    navHeaderNumber?.let {
                        // The number is passed through Tools.normalizeMsisdn before display; a
                        // null msisdn is handed to it as is.
                        navHeaderNumber.text = Tools.normalizeMsisdn(DataManager.getInstance().userData?.msisdn)
                    }
                    var navHeaderPackage = headerLayout.findViewById<JazzBoldTextView>(R.id.nav_header_package)
                    navHeaderPackage?.let {
                        navHeaderPackage.text = DataManager.getInstance().userData?.packageInfo?.let {
                            it
                        }
                    }
                    // With a valid profile image, image is filled only when DataManager reports
                    // the current user as the parent; otherwise the load call gets its initial
                    // value, together with the placeholder drawable. An invalid value sets the
                    // placeholder directly.
                    headerLayout.findViewById<CircleImageView>(R.id.nav_header_img)?.let {
                        var userImage = DataManager.getInstance().userData?.profileImage
                        if (Tools.isValidValue(userImage)) {
                            var image = ""
                            if (DataManager.getInstance().isCurrentUserParrent()) image =
                                DataManager.getInstance().userData?.profileImage!!
                            Tools.loadImageWithPlaceholder(
                                this,
                                image,
                                headerLayout.findViewById<CircleImageView>(R.id.nav_header_img)!!,
                                R.drawable.ic_user_pix_menu
                            )
                        } else {
                            Tools.setPlaceholderImage(
                                headerLayout.findViewById<CircleImageView>(R.id.nav_header_img)!!,
                                R.drawable.ic_user_pix_menu
                            )
                        }
                    }
                    // Runs last, so any exception earlier in this block also skips the language
                    // switch setup.
                    setupLanguageSwitches(headerLayout)

                }catch (e: Exception){
                    // On any failure in the block above, the header image falls back to the
                    // placeholder; the other header fields keep whatever was set before the
                    // failure.
                    headerLayout?.findViewById<CircleImageView>(R.id.nav_header_img)?.let {

                        headerLayout?.findViewById<CircleImageView>(R.id.nav_header_img)?.setImageResource(R.drawable.ic_user_pix_menu)

                    }
                }

            }
        }
    }
    /**
     * The header is looked up again from nav_view and that view is used; the !! requires the
     * drawer to exist. The current language is highlighted first, then the two switches get click
     * handlers.
     */
    private fun setupLanguageSwitches(headerLayout: View) {
        val headerLayout: View = findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0)
        // LanguageHelper.isEnglish decides the starting highlight; any other language shows the
        // Urdu side as selected.
        if(LanguageHelper.isEnglish(this)){
            setEnglishHeaderSelected(headerLayout)
        }else{
            setUrduHeaderSelected(headerLayout)
        }

        // Setup click listeners for language switches
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.let {
            it.setOnClickListener {
                switchToEnglish(headerLayout)
            }
        }
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.let {
            it.setOnClickListener {
                switchToUrdu(headerLayout)
            }
        }
    }
    /**
     * Popups are disabled and the alert checks run on every tap, even when English is already
     * active; the language changes only when the app is currently in Urdu. Both PrefUtils values
     * must be non-null, or the !! throws before the language is changed.
     */
    private fun switchToEnglish(headerLayout: View) {

        AppStateHolder.getInstance().isPopupAllowed = false
        val selectedHijriCalendar = PrefUtils.getPrayerAlertTime(this)!!
        // The stored value is compared with the literal "2001"; on a match the prayer alarm is
        // cancelled before refreshPrayerTimings is called.
        if(selectedHijriCalendar == "2001"){
            IslamicAlertManager.cancelPrayerAlarm(this)
            IslamicAlertManager.refreshPrayerTimings(this, AnalyticsEvents.mainScreen)
        }
        val selectedNamazTimings = PrefUtils.getRamzanAlertTime(this)!!
        // Same pattern with the literal "1001": cancelSehrAlarm runs before
        // refreshSehrIftarIfRamzan.
        if(selectedNamazTimings == "1001"){
            IslamicAlertManager.cancelSehrAlarm(this)
            IslamicAlertManager.refreshSehrIftarIfRamzan(this, AnalyticsEvents.mainScreen)
        }

        if(LanguageHelper.isUrdu(this)) {
            LogEvents.logEvent(
                AnalyticsEventNames.languageChanged, AnalyticsEventNames.english
            )
            // The change event is logged before changeLanguage is called with "en", MainActivity
            // as the target class and true; the header highlight is updated afterwards.
            LanguageHelper.changeLanguage(this, "en", MainActivity::class.java, true)
            setEnglishHeaderSelected(headerLayout)
        }

    }
    /**
     * Mirror of switchToEnglish: the same popup flag and alarm checks run on every tap, and the
     * language changes to "ur" only when the app is currently in English.
     */
    private fun switchToUrdu(headerLayout: View) {

        AppStateHolder.getInstance().isPopupAllowed = false
        val selectedHijriCalendar = PrefUtils.getPrayerAlertTime(this)!!
        if(selectedHijriCalendar == "2001"){
            IslamicAlertManager.cancelPrayerAlarm(this)
            IslamicAlertManager.refreshPrayerTimings(this, AnalyticsEvents.mainScreen)
        }
        val selectedNamazTimings = PrefUtils.getRamzanAlertTime(this)!!
        if(selectedNamazTimings == "1001"){
            IslamicAlertManager.cancelSehrAlarm(this)
            IslamicAlertManager.refreshSehrIftarIfRamzan(this, AnalyticsEvents.mainScreen)
        }

        // The languageChanged event is logged with the Urdu value before the switch, so it is
        // recorded even if changeLanguage then fails.
        if(LanguageHelper.isEnglish(this)) {
            LogEvents.logEvent(
                AnalyticsEventNames.languageChanged,
                AnalyticsEventNames.urdu
            )
           LanguageHelper.changeLanguage(this, "ur", MainActivity::class.java, true)
            setUrduHeaderSelected(headerLayout)
        }

    }

    /**
     * The selected English switch gets colorPrimary text on the white left drawable; the Urdu
     * switch gets white text on the red right drawable. setUrduHeaderSelected swaps these roles.
     */
    private fun setEnglishHeaderSelected(headerLayout: View) {
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_lang_red_btn_right_navigation))
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_lang_change_white_btn_left_navigation))
    }
    /**
     * Same four changes as setEnglishHeaderSelected with the sides swapped; both set every
     * property, so calling either one fully replaces the other's look.
     */
    private fun setUrduHeaderSelected(headerLayout: View) {
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_ur_lang_nav)?.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_lang_change_white_btn_right_navigation))
        headerLayout?.findViewById<JazzBoldTextView>(R.id.switch_eng_lang_nav)?.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_selected_lang_red_btn_left_navigation))
    }
    /**
     * Shows the badge only for a valid numeric count above zero. For example, "5" shows "5", while
     * "0", "abc" or null hide it. INVISIBLE, not GONE, keeps the badge's space in the toolbar so
     * nothing shifts. Every path uses !!, so the layout must contain notifications_value.
     */
    fun setNotificationCount(count :String?){
        if(Tools.isValidValue(count) && Tools.isNumeric(count!!)){
            if(Integer.parseInt(count)>0){
                findViewById<JazzBoldTextView>(R.id.notifications_value)!!.setVisibility(View.VISIBLE)
                findViewById<JazzBoldTextView>(R.id.notifications_value)!!.text = count
            }
            else
                findViewById<JazzBoldTextView>(R.id.notifications_value)!!.setVisibility(View.INVISIBLE)
        }
        else
            findViewById<JazzBoldTextView>(R.id.notifications_value)!!.setVisibility(View.INVISIBLE)
    }

    /**
     * An open drawer on the END side is closed first; only a second back press reaches the default
     * handling.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(GravityCompat.END)) {
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Marks the screen as hidden and blocks popups; this class sets these flags only to false, and
     * onResume does not restore them.
     */
    override fun onPause() {
        super.onPause()
        AppStateHolder.getInstance().isScreenVisible = false
        AppStateHolder.getInstance().isPopupAllowed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, including a finishInit that has not run
        // yet.
        initHandler.removeCallbacksAndMessages(null)
        // Popups are blocked again on destroy, in case onPause did not run first.
        AppStateHolder.getInstance().isPopupAllowed = false
    }

    override fun onResume() {
        super.onResume()
        // Only the resume flag is set; popup and visibility flags stay as onPause left them.
        AppConstants.FlagHolder.setDashboardResumed(true)
    }

    /**
     * Handles only the permission helper's request code, and only when each requested permission
     * has a result. Every result must be 0, the platform's granted value, or a toast is shown and
     * the service is not started. An empty permissions array, as after a cancelled request, is
     * ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == AptusPermissions.REQUEST_CODE && permissions.size > 0
            && grantResults.size == permissions.size) {
            for (result in grantResults) {
                if (result != 0) {
                    DialogHelper.showToast(getString(R.string.permission_is_requied), this)
                    return
                }
            }
            try {
                // Any exception from starting the service is swallowed, so the debug log line
                // appears only after a successful start.
                AptusService.startAptusService(this)
                ViewScreenLogger.debug("aptus: ", " services started")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only RESULT_OK results are processed; RESULT_CANCELED and any other result code fall through
     * unhandled. Each request code is matched as a literal or a constant and forwarded to
     * dashboardListener, with every branch catching its own exceptions.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {

        } else if (resultCode == Activity.RESULT_OK) {
            // A status extra of success or updated, ignoring case, refreshes the drawer header and
            // reloads the dashboard. Any other outcome forwards the subscription boolean, which
            // defaults to false; a result with neither extra sends false.
            if (requestCode == 6090) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data?.getStringExtra("status") != null && (data?.getStringExtra(
                                "status"
                            ).equals(AppConstants.successStatus, true) || data?.getStringExtra(
                                "status"
                            ).equals(AppConstants.updatedStatus, true))
                        ) {
                            setupNavigationHeader()
                            dashboardListener?.onDashboardReloaded()
                        } else {
                                val subscribeStatus = data?.getBooleanExtra(VasDetailsActivity.subscriptionResultKey(), false)
                                // isSubscribed is null only when data is null, and the listener is
                                // then not called.
                                val isSubscribed = data?.getBooleanExtra(VasDetailsActivity.subscriptionResultKey(), false)
                                isSubscribed?.let {  dashboardListener?.onSubscriptionStateChanged(it) }

                        }
                    }
                } catch (e: Exception) {

                }
            }
            else if (requestCode == 8000) {

                // A present delete extra always ends with onLinkedNumbersChanged(false) and
                // returns, so the add-number extra is not read. Before that, a value equal to the
                // own-number marker, ignoring case, also requests a refresh.
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null && data.hasExtra("number.key.delete")) {
                            var nativeDeleteData = data.getStringExtra("number.key.delete")
                            if(Tools.isValidValue(nativeDeleteData) && "key.value.delete.own.number".equals(nativeDeleteData,true)){
                                dashboardListener?.onRefreshRequested()
                            }
                            dashboardListener?.onLinkedNumbersChanged(false)
                            return
                        }
                        // Without a delete extra, a valid add-number extra reports a linked number
                        // added.
                        var verifyPinStatusFlow = data?.getStringExtra(VerifyPinActivity.extraAddNumber)
                        if(Tools.isValidValue(verifyPinStatusFlow)){
                                dashboardListener?.onLinkedNumbersChanged(true)


                        }
                    }
                } catch (e: Exception) {

                }

            }
            else if (requestCode == VerifyNumberActivity.RESULT_CODE_ADD_NUMBER) {

                // Same add-number check as the 8000 branch, without the delete handling.
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        var verifyPinStatusFlow = data?.getStringExtra(VerifyPinActivity.extraAddNumber)
                        if(Tools.isValidValue(verifyPinStatusFlow)){
                                dashboardListener?.onLinkedNumbersChanged(true)

                        }
                    }
                } catch (e: Exception) {

                }

            }
            else if (requestCode == 40021) {

                // Status "0" tells the listener first and then stores "0" in the cached response.
                // Status "1" stores "1" first and then tells the listener. Any other status
                // changes nothing.
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        var isClaimedStatus = data?.getStringExtra("status")
                        var menuRewardClaimedResponse: IsRewardClaimedMenuResponse = IsRewardClaimedMenuResponse()
                        // With no cached entry, a fresh empty response is used; the save below
                        // then runs only if its data already holds a valid claimed flag.
                        val cacheMenuResponse = CacheManager.load(application, IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu", CachePolicy.rewardStatusExpiry(), 0L)
                        if (cacheMenuResponse != null && cacheMenuResponse.data != null) menuRewardClaimedResponse = (cacheMenuResponse.data) as IsRewardClaimedMenuResponse
                        if (Tools.isValidValue(isClaimedStatus) && "0".equals(isClaimedStatus, ignoreCase = true)) {
                            dashboardListener?.onRewardClaimed(false)
                            if (Tools.isValidValue(menuRewardClaimedResponse.data?.isRewardClaimed)) {
                                menuRewardClaimedResponse.data?.isRewardClaimed = "0"
                                CacheManager.save(application, menuRewardClaimedResponse, IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu")
                            }

                        } else if (Tools.isValidValue(isClaimedStatus) && "1".equals(isClaimedStatus, ignoreCase = true)) {
                            if (Tools.isValidValue(menuRewardClaimedResponse.data?.isRewardClaimed)) {
                                menuRewardClaimedResponse.data?.isRewardClaimed = "1"
                                CacheManager.save(application, menuRewardClaimedResponse, IsRewardClaimedMenuResponse::class.java, "key_is_reward_claim_for_menu")
                            }
                            dashboardListener?.onRewardClaimed(true)

                        }
                    }
                } catch (e: Exception) {

                }

            }
            else if (requestCode == 3737) {

            }
            else if (requestCode == 7010) {
                // A null data makes the cast to Boolean throw, and the catch ends the branch. The
                // dialog is built only while the activity is alive, so a result arriving after
                // teardown shows nothing.
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        val inAppWebViewFlow = data?.getBooleanExtra("inAppWebView", false) as Boolean
                        if (inAppWebViewFlow && Tools.isActivityAlive(this)) {
                           MessageDialog(this,DashboardIdentifiers.AnalyticsStringsHolder.inAppWebView)
                        }
                    }
                } catch (e: Exception) {

                }
            }
            else if (requestCode == 1118) {
                // Unlike the 6090 branch, this one runs with no status check: any result with data
                // forwards the subscription boolean, defaulting to false.
                try {
                    if (data != null) {
                        val subscribeStatus = data?.getBooleanExtra(
                            VasDetailsActivity.subscriptionResultKey(),
                            false
                        )
                        val isUpdated = data?.getBooleanExtra(
                            VasDetailsActivity.subscriptionResultKey(),
                            false
                        )
                        isUpdated?.let {  dashboardListener?.onSubscriptionStateChanged(it) }
                    }
                } catch (e: Exception) {

                }
            }
        }

    }
    /**
     * Toggles the drawer on the END side; the !! requires the layout to contain drawer_layout.
     */
    override fun onNavigationMenuButtonClick(view: View) {
        if (findViewById<DrawerLayout>(R.id.drawer_layout)!!.isDrawerOpen(
                GravityCompat.END
            )
        )
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.closeDrawer(GravityCompat.END)
        else
            findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.END)
    }

    /**
     * Same lookup as the header click: the first tile in allTilesList with the notifications
     * identifier, compared case-sensitively, opens through matchLoa2AndPaidDialogues, and with
     * none goToNotificationPage(1) is called.
     */
    override fun onNotificationButtonClick(view: View) {
        var menuOptionClicked: TilesListItem? = null
        if(AppStateHolder.getInstance().allTilesList != null && AppStateHolder.getInstance().allTilesList!!.size>0){
            for(i in 0 until AppStateHolder.getInstance().allTilesList!!.size){
                if(AppStateHolder.getInstance().allTilesList?.get(i)?.identifier.equals(DashboardIdentifiers.notifications,false)) {
                    menuOptionClicked = AppStateHolder.getInstance().allTilesList?.get(i)!!
                    break
                }
            }
        }
        if(menuOptionClicked!=null){
            matchLoa2AndPaidDialogues(this,menuOptionClicked)
        }else{
            goToNotificationPage(1)
        }

    }

    override fun onDailyRewardButtonClick(view: View) {
    }

    /**
     * setupSearchView runs first and hides both the overlay and the results; this method then
     * shows the overlay with the result panel still hidden. Urdu users get a toast to switch their
     * keyboard.
     */
    override fun onSearchButtonClick(view: View) {
        setupSearchView()
        if (LanguageHelper.isUrdu(this)) {
            Toast.makeText(this, getString(R.string.please_select_urdu_keyboard), Toast.LENGTH_LONG).show()
        }
        findViewById<ConstraintLayout>(R.id.search_view)?.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.search_result_layout)?.setVisibility(View.GONE)
        // The keyboard is requested both before and after the box takes focus.
        Tools.showKeyboard(this)
        findViewById<AppCompatEditText>(R.id.searchBox)!!.requestFocus()
        Tools.showKeyboard(this)
    }

    /**
     * A valid use case becomes a SearchData aimed at the verify-PIN screen and goes down the same
     * searchScreens path as a search result; an invalid one does nothing.
     */
    override fun onVerifyPinUseMatch(usecaseType: String?) {

        if(Tools.isValidValue(usecaseType)){
            val searchData: SearchData = SearchData(usecaseType, "", "", DashboardIdentifiers.verifyPinScreen)

            searchScreens(searchData, ScreenTypes.search, 1)

        }
    }

    /**
     * Appends twenty tiles with the hidden showing option straight to allTilesList, and to no
     * visible list, so identifier lookups over allTilesList can find them. Nothing is cleared
     * first, so a second call adds duplicates; the lookups in this class take the first match. The
     * settings variants share the settings label and the more-services variants share one label.
     */
    fun addHiddenItems(){

        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.recharge,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.recharge),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.recharge
                )
            // These tiles use the shorter constructor form, without the active state and trailing
            // identifier that the bottom grid and side menu tiles pass.
            add(tile!!)
        }

        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.jazzCash,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.jazz_cash),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeSecondary,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.jazzcash
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.creditDebitCard,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.credit_debit_card),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.credit_card
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.scratchCard,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.scratch_card),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.scratch_card
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.notifications,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.notifications),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.notification_icon
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.addNumber,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.add_number),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.add

                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.myProfile,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.lbl_my_profile),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_search_profile

                )
            add(tile!!)
        }

        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.subscribe,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.subscribe),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.offer_selected

                )
            add(tile!!)
        }

        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.buySim,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.buy_sim),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_buy_sim
                )
            add(tile!!)
        }

        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.simPricing,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.sim_pricing),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_buy_sim
                )
            add(tile!!)
        }

        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.moreServices,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.more_services),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_more_services
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.otherServices,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.more_services),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_more_services
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.extraServices,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.more_services),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_more_services
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.settings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.accountSettings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.privacySettings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.notificationSettings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.appSettings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.securitySettings,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_settings),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_settings_menu
                )
            add(tile!!)
        }
        AppStateHolder.getInstance().allTilesList?.apply {
            val tile: TilesListItem? =
                TilesListItem(
                    DashboardIdentifiers.taxCertificate,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.tax_certificate),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.hidden,
                    AppConstants.tileTypeDefault,
                    "0",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.tax_certificate

                )
            add(tile!!)
        }
    }
    /**
     * Builds six dashboard tiles locally, adds them to allTilesList and pushes them to the
     * fragment. They are not stored in dashboardTilesList, and maxDashboardTiles is not applied.
     */
    fun prepareStaticListForTiles() {

        val arrFakeListTiles = ArrayList<TilesListItem>()


        arrFakeListTiles.add(
            TilesListItem(
                DashboardIdentifiers.whatsNew,
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "1",
                "",
                resources.getString(R.string.menu_dashboard_whatsnew),
                "",
                "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault,
                "0",
                "",
                "1",
                "0",
                true,
                R.drawable.ic_whats_new
            )
        )
        arrFakeListTiles.add(
            TilesListItem(
                DashboardIdentifiers.recommendedOffers,
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                resources.getString(R.string.menu_dashboard_recommendedoffers),
                "",
                "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault,
                "1",
                "",
                "1",
                "0",
                true,
                R.drawable.ic_recommended_offers
            )
        )
        arrFakeListTiles.add(
            TilesListItem(
                DashboardIdentifiers.viewHistory,
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                resources.getString(R.string.menu_dashboard_viewhistory),
                "",
                "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeSecondary,
                "2",
                "",
                "1",
                "0",
                true,
                R.drawable.ic_view_history
            )
        )

        arrFakeListTiles.add(
            TilesListItem(
                DashboardIdentifiers.packages,
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                resources.getString(R.string.menu_dashboard_packages),
                "",
                "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault,
                "3",
                "",
                "1",
                "0",
                true,
                R.drawable.ic_packages
            )
        )
        arrFakeListTiles.add(
            TilesListItem(
                DashboardIdentifiers.moreServices,
                "0",
                "",
                "",
                "0",
                "",
                "0",
                "0",
                "",
                resources.getString(R.string.menu_dashboard_moreservices),
                "",
                "",
                AppConstants.ShowingOptionKeys.dashboard,
                AppConstants.tileTypeDefault,
                "4",
                "",
                "1",
                "0",
                true,
                R.drawable.ic_more_services
            )
        )
        // The sixth tile depends on DataManager: the daily-rewards tile when both the login-type
        // and parent-postpaid checks are false, otherwise the buy-SIM tile.
        if(!DataManager.getInstance().isNonJazzLogin() && !DataManager.getInstance().isParentPostpaid()){
            arrFakeListTiles.add(
                TilesListItem(
                    DashboardIdentifiers.dailyRewards,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_dailyrewards),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.dashboard,
                    AppConstants.tileTypeDefault,
                    "5",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_rewards_claimed
                )
            )

        }else{
            arrFakeListTiles.add(
                TilesListItem(
                    DashboardIdentifiers.buySim,
                    "0",
                    "",
                    "",
                    "0",
                    "",
                    "0",
                    "0",
                    "",
                    resources.getString(R.string.menu_dashboard_buysim),
                    "",
                    "",
                    AppConstants.ShowingOptionKeys.dashboard,
                    AppConstants.tileTypeDefault,
                    "5",
                    "",
                    "1",
                    "0",
                    true,
                    R.drawable.ic_buy_sim
                )
            )

        }
        // Appended, not replaced, so each call adds another six tiles to allTilesList.
        AppStateHolder.getInstance().allTilesList?.addAll(arrFakeListTiles)
        loadTilesDashboardFragment(arrFakeListTiles)
    }

    /**
     * Does nothing until a fragment exists or once the activity is no longer alive. The cast
     * requires currentFragment to be a DashboardFragment; another type set through
     * setCurrentFragment would throw ClassCastException.
     */
    fun loadTilesDashboardFragment(tilesItem: ArrayList<TilesListItem>) {
        if (currentFragment != null && Tools.isActivityAlive(this)) {
            (currentFragment as DashboardFragment).updateTilesList(tilesItem)
        }
    }
    /**
     * Sorts the given list in place with compareSortOrder and returns the same object.
     * Collections.sort is stable, so tiles with equal sortOrder keep the server's order: "2a",
     * "1", "2b" becomes "1", "2a", "2b".
     */
    private fun sortTilesList(tempeMenuList : ArrayList<TilesListItem>): ArrayList<TilesListItem>{
        Collections.sort(tempeMenuList, Comparator { v1: TilesListItem, v2: TilesListItem ->

            return@Comparator compareSortOrder(v1,v2)

        })
        return tempeMenuList
    }
    /**
     * Reloads the user from the database, refreshes the header and detaches the view model.
     * Clearing menuIdentifier makes openMenuFragment build a new DashboardFragment instead of
     * skipping, and the user refresh request runs last. finishInit must have run first, because
     * mActivityViewModel is used directly.
     */
    fun updateSelectedUser(){
        DataManager.getInstance().loadUserDataFromDB(true, this)
        setupNavigationHeader()
        detachViewModel()
        menuIdentifier = ""
        openMenuFragment(AppConstants.MenuIdentifiers.dashboard,null)
        mActivityViewModel.refreshUser(this,AnalyticsEvents.mainScreen)

    }
    /**
     * mActivityViewModel is lateinit, so the ?. does not guard against a call before finishInit;
     * that still throws.
     */
    private fun detachViewModel() {
        mActivityViewModel?.detach(this)
    }
    /**
     * Forwarded to the dashboard fragment; before one is set, the tap is ignored.
     */
    override fun onRefreshButtonClick(view: View?) {
        dashboardListener?.refreshDashboardData()
    }
    /**
     * A null or empty side menu leaves the drawer with whatever items the base-class
     * basePopulateNavMenu set last.
     */
    fun setMenuAdapter(){
        if (AppStateHolder.getInstance().sideMenuList != null && AppStateHolder.getInstance().sideMenuList!!.size > 0) {
            basePopulateNavMenu(AppStateHolder.getInstance().sideMenuList!!)
        }
    }
    /**
     * Overwrites the package line set by setupNavigationHeader; null writes "", and the next
     * setupNavigationHeader call puts the package info back.
     */
    fun showingEcareNameInNavigationView(ecareNameRec : String?){

        if (findViewById<NavigationView>(R.id.nav_view) != null) {
            var headerLayout: View? = findViewById<NavigationView>(R.id.nav_view)!!.getHeaderView(0)

            try {
                headerLayout?.let {
                    headerLayout.let {
                        if(ecareNameRec!=null) {
                            it.findViewById<JazzBoldTextView>(R.id.nav_header_package)?.text = ecareNameRec
                        }
                        else {
                            it.findViewById<JazzBoldTextView>(R.id.nav_header_package)?.text = ""
                        }
                    }
                }
            }catch (ex: Exception){
            }
        }


    }
    /**
     * Compares pos1 with pos2, so sortOrder "3" against "5" gives a negative value and the first
     * item sorts earlier. A null item or sortOrder counts as the largest value, so it sorts last.
     */
    private fun compareSortOrder(item1: TilesListItem?, item2: TilesListItem?): Int {

        try{
            // Int.compareTo avoids the overflow that subtracting would give when one side is
            // Int.MAX_VALUE, for example Int.MAX_VALUE minus -1.
            var pos1 = item1?.sortOrder?.let { Tools.parseIntSafe(it) } ?: Int.MAX_VALUE
            var pos2 = item2?.sortOrder?.let { Tools.parseIntSafe(it) } ?: Int.MAX_VALUE

            return pos1.compareTo(pos2)

        }catch (e: Exception){

        }
        // Fallback if parsing throws unexpectedly.
        return 1

    }

    /**
     * A null message shows nothing. Each popup is passed the literal "-2", an empty final argument
     * and a new OldDashboardActivityListener.
     */
    private fun showPopUp(error: String?) {
        if (error != null) {

            DialogHelper.showPopup(this,error,"-2", OldDashboardActivityListener(),"")
        }
    }

    /**
     * Returns the fragment last set by openMenuFragment or setCurrentFragment, which can be null
     * before the first open.
     */
    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    /**
     * Replaces the reference that loadTilesDashboardFragment casts, without changing
     * menuIdentifier or the fragment actually shown.
     */
    fun setCurrentFragment(currentFragment: Fragment?) {
        this.currentFragment = currentFragment
    }
}
