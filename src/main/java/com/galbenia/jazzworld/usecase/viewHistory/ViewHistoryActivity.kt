/*
 * Shows usage history as a row of tabs over a swipeable pager, with one filtered page per history
 * type, and handles bill downloads and error popups. init wires up the view model and then asks
 * for the contacts permission. Once contacts are read, the view model fetches yesterday's history.
 * Each Data emission from the history LiveData rebuilds the tab lists, the tabs and the fragments
 * in one shared order, so tab i, pager page i, toolbar title i and both icon lists all refer to
 * the same type. Companion fields hold the filter period, tab position and reload type across
 * instances, and onDestroy resets two of them.
 */
package com.galbenia.jazzworld.usecase.viewHistory

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.material.tabs.TabLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.BalanceTrackingKeys
import com.galbenia.jazzworld.analytics.AnalyticsParams
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistory
import com.galbenia.jazzworld.appmodels.viewHistory.response.Data
import com.galbenia.jazzworld.data.model.Contact
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.Starts
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.AppConfig
import com.galbenia.jazzworld.usecase.viewHistory.ViewHistoryViewModel as HistoryViewModel
import adapter.HistoryPagerAdapter
import databinding.ActivityViewHistoryBinding
import filters.HistoryFilters
import contract.ActivityContract
import dialogs.DialogHelper
import navigation.ActivityHelper
import java.util.Locale

class ViewHistoryActivity : BaseActivityBottomGrid<ActivityViewHistoryBinding>(), ActivityContract {
    /**
     * Rebuilt with a fresh adapter on every history load, and always wraps the current
     * fragmentList.
     */
    private var pagerAdapter: HistoryPagerAdapter? = null
    /**
     * Obtained in init through ViewModelProviders, so it is null before init runs; every call on
     * it uses ?. and is skipped until then.
     */
    var mActivityViewModel: HistoryViewModel? = null
    /**
     * Pager pages in tab order: four always, plus offer and recharge when the data allows them.
     * loadFragments replaces this list rather than clearing it.
     */
    var fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * tabsNameList, both icon lists, toolsBarTitle and tabTypeKEYSLIST are parallel: index i of
     * each describes tab i, so they must be built in the same order and with the same length.
     */
    var tabsNameList: ArrayList<String> = ArrayList()
    var unselectedTabsIconList: ArrayList<Int> = ArrayList()
    var selectedTabsIconList: ArrayList<Int> = ArrayList()
    var toolsBarTitle: ArrayList<String> = ArrayList()
    /**
     * Empty until contacts are read after the permission step; handed to every filter fragment.
     */
    var contactsList: ArrayList<Contact> = ArrayList()
    /**
     * Last type passed to checkStoragePermission; read by sendTabAnalytics and by both download
     * calls.
     */
    var historyFragmentType = ""

    /**
     * Filled by buildTabTypeKeys; findSelectedTabIndex searches it, and each entry becomes its
     * tab's content description.
     */
    var tabTypeKEYSLIST: ArrayList<String> = ArrayList()
    /**
     * Last Data received. The error observer rebuilds the pages from it, and the download observer
     * reads its offer/recharge flag.
     */
    var mainHistoryData: Data? = null
    /**
     * setupTabLists sets this before buildTabTypeKeys reads it, so the key list gains its two
     * extra entries exactly when the tab names do.
     */
    var isOfferRechargeHistroyCase : Boolean = false

    override fun setLayout() {
        setContentView(R.layout.activity_view_history)
    }

    /**
     * Hides the back-button wrapper when the back-button extra is 0 and shows it otherwise.
     * Bundle.getInt returns 0 for a missing key, so an intent that has extras but not this key
     * also hides it. An intent with no extras shows it.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null) {
                if (intent.extras?.getInt(getBackButtonKey()) != null) {
                    if (intent.extras != null && intent.extras?.getInt(getBackButtonKey()) == 0) {
                        findViewById<FrameLayout>(R.id.imageWrapper)
                            ?.visibility = View.INVISIBLE
                        return
                    }
                }
            }
            findViewById<FrameLayout>(R.id.imageWrapper)
                ?.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * The localized period labels must be set before requestContacts, which may fetch with
     * HISTORY_YESTERDAY at once. The observers are attached in the same call, so they receive the
     * first emission.
     */
    override fun init(savedInstanceState: Bundle?) {
        mActivityViewModel = ViewModelProviders.of(this).get(HistoryViewModel::class.java)
        mDataBinding?.activityViewModel = mActivityViewModel
        mDataBinding?.activityCallback = this
        HISTORY_YESTERDAY = this@ViewHistoryActivity.getString(R.string.lbl_yesterday)
        HISTORY_LAST_SEVEN_DAYS = this@ViewHistoryActivity.getString(R.string.lbl_last_week)
        requestContacts()
        setupTabSelectionListener()
        observeHistoryData()
        observeErrors()
        observeDownloadResult()
        TecAnalytics.trackScreen(AnalyticsEventNames.getViewHistoryScreenName())
        // Resets the shared period to yesterday and the type to all, overwriting values an earlier
        // instance left in the companion.
        passedFilter = HISTORY_YESTERDAY
        currentHistoryType = HistoryFilters.holder.getAllFilterKey()
        setupTabListeners()
        backButtonCheck()
    }

    /**
     * Rebuilds the tabs first, then the fragments in the same order, then the pager, whose
     * starting item depends on the tabTypeKEYSLIST that setupTabLists fills.
     */
    private fun loadFragments(historyData: Data?) {
        setupTabLists(historyData)
        fragmentList = ArrayList()
        fragmentList.add(
            HistoryFilters.holder.createFilterFragment(
                HistoryFilters.holder.getAllFilterKey(),
                historyData,
                contactsList
            )
        )
        fragmentList.add(
            HistoryFilters.holder.createFilterFragment(
                HistoryFilters.holder.getCallFilterKey(),
                historyData,
                contactsList
            )
        )
        fragmentList.add(
            HistoryFilters.holder.createFilterFragment(
                HistoryFilters.holder.getSmsFilterKey(),
                historyData,
                contactsList
            )
        )
        fragmentList.add(
            HistoryFilters.holder.createFilterFragment(
                HistoryFilters.holder.getDataFilterKey(),
                historyData,
                contactsList
            )
        )
        // Compared to "true" ignoring case. A null data or flag gives false, so only four pages
        // are made. Offer comes before recharge to match the tab names.
        if (historyData?.offerRechargeHistoryShowOnApp.equals("true", ignoreCase = true)) {
            fragmentList.add(
                HistoryFilters.holder.createFilterFragment(
                    HistoryFilters.holder.getOfferFilterKey(),
                    historyData,
                    contactsList
                )
            )
            fragmentList.add(
                HistoryFilters.holder.createFilterFragment(
                    HistoryFilters.holder.getRechargeFilterKey(),
                    historyData,
                    contactsList
                )
            )
        }
        setupViewPager()
    }

    /**
     * On Android 6.0 and later without READ_CONTACTS, only the permission request is made, and
     * reading contacts plus the first fetch happen in onRequestPermissionsResult. On older
     * versions, or when permission is already granted, both happen here at once.
     */
    private fun requestContacts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    HistoryFilters.holder.getContactsPermissionRequestCode()
                )
                return
            }
        }
        contactsList = Tools.getContacts(this)
        mActivityViewModel?.fetchUserHistory(this, HISTORY_YESTERDAY)
    }

    /**
     * Builds one unselected tab with the custom item layout and removes the icon's bottom margin.
     * When tapTypeRec is valid, it is set as the tile layout's content description. Failures
     * inside the custom view are printed and the tab is still returned; a missing TabLayout leaves
     * tab null, and the final !! throws.
     */
    private fun createTab(text: String, icon: Int, tapTypeRec: String): TabLayout.Tab {
        val tab = findViewById<TabLayout>(R.id.tabs)?.let {
            it.newTab().setText(text.uppercase(Locale.getDefault()))?.setIcon(icon)?.setCustomView(R.layout.custom_tab_item)
        }
        try {
            if (tab?.customView != null) {
                val tabImageIcon =
                    tab.customView?.findViewById<ImageView>(android.R.id.icon)
                        ?: throw NullPointerException("null cannot be cast to non-null type android.widget.ImageView")
                (tabImageIcon.layoutParams as MarginLayoutParams).bottomMargin = 0
                if (Tools.isValidValue(tapTypeRec)) {
                    val tabLinearLayoutIcon =
                        tab.customView?.findViewById<LinearLayout>(R.id.tab_content_tiles)
                            ?: throw NullPointerException("null cannot be cast to non-null type android.widget.LinearLayout")
                    tabLinearLayoutIcon.contentDescription = tapTypeRec
                }
                tabImageIcon.requestLayout()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return tab!!
    }

    /**
     * The downloaded bill arrives here as a Base64 string.
     */
    private fun observeDownloadResult() {
        val observer = object : Observer<String> {
            override fun onChanged(billByteString: String) {
                if (Tools.isValidValue(billByteString)) {
                    sendTabAnalytics(mainHistoryData?.offerRechargeHistoryShowOnApp)
                    ViewScreenLogger.log("PDF: ", billByteString.toString())
                    // Example: with currentTimeMillis 1700 the name is the history_file string
                    // followed by ":1700.pdf". The same name is used both to write the file and to
                    // open it.
                    val billFileName = getString(R.string.history_file) + ":" + System.currentTimeMillis() + ".pdf"
                    if (billByteString != null) {
                        Tools.writeBase64ToFile(billByteString, billFileName, this@ViewHistoryActivity)
                    }
                    Tools.openPdfFile(billFileName, this@ViewHistoryActivity)
                }
                // Runs whether or not a bill arrived. The dialog is built only while the activity
                // is alive, and any exception is ignored.
                try {
                    if(Tools.isActivityAlive(this@ViewHistoryActivity))
                    MessageDialog(
                        this@ViewHistoryActivity,
                        AppConfig.AnalyticsStringsHolder.getAnalyticsStringKey()
                    )
                }catch(ex:Exception){}
            }
        }
        mActivityViewModel?.billBytes?.observe(this, observer)
    }

    /**
     * Puts historyFragmentType under the single tracking key. Offer and recharge types are added
     * only when the flag string is "true", ignoring case. When no branch matches, the event is
     * still sent with an empty header.
     */
    private fun sendTabAnalytics(isBalanceHistoryShowing: String?) {
        val header: HashMap<String, String> = HashMap()
        when (historyFragmentType) {
            HistoryFilters.holder.getAllFilterKey() -> {
                header[BalanceTrackingKeys.getTrackingParamKey()] = HistoryFilters.holder.getAllFilterKey()
            }
            HistoryFilters.holder.getCallFilterKey() -> {
                header[BalanceTrackingKeys.getTrackingParamKey()] = HistoryFilters.holder.getCallFilterKey()
            }
            HistoryFilters.holder.getSmsFilterKey() -> {
                header[BalanceTrackingKeys.getTrackingParamKey()] = HistoryFilters.holder.getSmsFilterKey()
            }
            HistoryFilters.holder.getDataFilterKey() -> {
                header[BalanceTrackingKeys.getTrackingParamKey()] = HistoryFilters.holder.getDataFilterKey()
            }
            HistoryFilters.holder.getRechargeFilterKey() -> {
                if (isBalanceHistoryShowing.equals("true",true))
                header[BalanceTrackingKeys.getTrackingParamKey()] = HistoryFilters.holder.getRechargeFilterKey()
            }
            HistoryFilters.holder.getOfferFilterKey() -> {
                if (isBalanceHistoryShowing.equals("true",true))
                header[BalanceTrackingKeys.getTrackingParamKey()] = HistoryFilters.holder.getOfferFilterKey()
            }
        }
        TecAnalytics.trackEvent(BalanceTrackingKeys.getTrackingEventName(), header)
    }

    /**
     * Logs the chosen period; a null type is stored as a null value in the header.
     */
    private fun sendHistoryAnalytics(type: String?) {
        val analyticsHeader = HashMap<String, String?>()
        analyticsHeader[AnalyticsParams.getParamKey()] = type
        TecAnalytics.trackEvent(AnalyticsParams.getEventName(), analyticsHeader)
    }

    /**
     * Mirrors the tab name order: all, call, sms, data, then offer and recharge only when
     * isOfferRechargeHistroyCase is set. Clearing first keeps repeated loads from appending
     * duplicates. The fourth entry comes from getDataTabKey.
     */
    private fun buildTabTypeKeys() {
        try {
            tabTypeKEYSLIST.clear()
            tabTypeKEYSLIST.add(HistoryFilters.holder.getAllFilterKey())
            tabTypeKEYSLIST.add(HistoryFilters.holder.getCallFilterKey())
            tabTypeKEYSLIST.add(HistoryFilters.holder.getSmsFilterKey())
            tabTypeKEYSLIST.add(HistoryFilters.holder.getDataTabKey())
            if (isOfferRechargeHistroyCase) {
                tabTypeKEYSLIST.add(HistoryFilters.holder.getOfferFilterKey())
                tabTypeKEYSLIST.add(HistoryFilters.holder.getRechargeFilterKey())
            }
        }catch (e1:Exception){}
    }

    /**
     * Returns the index of the first key equal to RELOAD_TYPE_BACKUP, ignoring case, or 0 (the
     * first tab) when none matches.
     */
    private fun findSelectedTabIndex(): Int {
        val tabTypeSelected = RELOAD_TYPE_BACKUP
        for (i in tabTypeKEYSLIST.indices) {
            if (tabTypeSelected.equals(tabTypeKEYSLIST[i], true)) return i
        }
        return 0
    }

    /**
     * Builds the parallel tab lists, replaces every tab in the TabLayout, and shows the first
     * title in the toolbar. The offer flag is checked with the same test each time, so every list
     * gains its two extra entries together.
     */
    private fun setupTabLists(historyData: Data?) {
        tabsNameList = ArrayList()
        tabsNameList.add(getString(R.string.tab_all))
        tabsNameList.add(getString(R.string.tab_call))
        tabsNameList.add(getString(R.string.tab_sms))
        tabsNameList.add(getString(R.string.tab_data))
        if (historyData?.offerRechargeHistoryShowOnApp.equals("true", ignoreCase = true)) {
            tabsNameList.add(getString(R.string.tab_offer))
            tabsNameList.add(getString(R.string.tab_recharge))
            isOfferRechargeHistroyCase = true
        }else{
            isOfferRechargeHistroyCase = false
        }
        buildTabTypeKeys()
        unselectedTabsIconList = ArrayList()
        unselectedTabsIconList.add(R.drawable.all_calln)
        unselectedTabsIconList.add(R.drawable.calls_n)
        unselectedTabsIconList.add(R.drawable.sms_n)
        unselectedTabsIconList.add(R.drawable.data_n)
        if (historyData?.offerRechargeHistoryShowOnApp.equals("true", ignoreCase = true)) {
            unselectedTabsIconList.add(R.drawable.offer_unselected)
            unselectedTabsIconList.add(R.drawable.recharge_unselected)
        }
        selectedTabsIconList = ArrayList()
        selectedTabsIconList.add(R.drawable.all_call)
        selectedTabsIconList.add(R.drawable.calls)
        selectedTabsIconList.add(R.drawable.sms)
        selectedTabsIconList.add(R.drawable.data)
        if (historyData?.offerRechargeHistoryShowOnApp.equals("true", ignoreCase = true)) {
            selectedTabsIconList.add(R.drawable.offer_selected)
            selectedTabsIconList.add(R.drawable.recharge)
        }
        // Removing all tabs first keeps repeated loads from stacking tabs.
        findViewById<TabLayout>(R.id.tabs)!!.removeAllTabs()
        val tabCounts = tabsNameList.size
        for (i in 0 until tabCounts) {
            // A failure creating one tab skips only that tab, so the TabLayout can end up shorter
            // than the lists.
            try {
                findViewById<TabLayout>(R.id.tabs)!!.addTab(
                    createTab(
                        tabsNameList[i],
                        unselectedTabsIconList[i],
                        tabTypeKEYSLIST[i]
                    )
                )
            }catch (e1:Exception){}
        }
        toolsBarTitle.clear()
        toolsBarTitle.add(getString(R.string.all_history))
        toolsBarTitle.add(getString(R.string.call_history))
        toolsBarTitle.add(getString(R.string.sms_history))
        toolsBarTitle.add(getString(R.string.data_history))
        if (historyData?.offerRechargeHistoryShowOnApp.equals("true", ignoreCase = true)) {
            toolsBarTitle.add(getString(R.string.offers_history))
            toolsBarTitle.add(getString(R.string.recharge_history))
        }
        // Starts on the first title; setTabView changes it when a tab is selected.
        findViewById<JazzBoldTextView>(R.id.toolbar_title)!!.text = toolsBarTitle[0]
    }

    /**
     * An offscreenPageLimit of 6 covers the largest set of six pages, so pages are kept rather
     * than recreated while swiping. The start page comes from findSelectedTabIndex.
     */
    private fun setupViewPager() {
        pagerAdapter = HistoryPagerAdapter(supportFragmentManager, fragmentList)
        findViewById<RtlViewPager>(R.id.container)!!.adapter = pagerAdapter
        findViewById<RtlViewPager>(R.id.container)?.offscreenPageLimit = 6
        findViewById<RtlViewPager>(R.id.container)?.currentItem = findSelectedTabIndex()
    }

    /**
     * The page-change listener selects the matching tab whenever the pager moves. That selection
     * in turn runs the listener added in setupTabSelectionListener, which restyles the tabs and
     * updates the toolbar.
     */
    private fun setupTabListeners() {
        findViewById<TabLayout>(R.id.tabs)!!
            .addOnTabSelectedListener(TabSelectionListener())
        findViewById<RtlViewPager>(R.id.container)!!.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabs))
        )
    }

    /**
     * Every emission replaces mainHistoryData and rebuilds the tabs, fragments and pager from
     * scratch.
     */
    private fun observeHistoryData() {
        val observer = Observer<Data> { historyData ->
            mainHistoryData = historyData
            loadFragments(historyData)
        }
        mActivityViewModel?.history
            ?.observe(
                this,
                observer
            )
    }

    /**
     * The network and no-connectivity texts map to localized messages and are compared
     * case-sensitively. Other texts may carry a ":::" separator: for "Try later:::E1" only "Try
     * later" is shown. A null text splits to null, so nothing is shown.
     */
    private fun observeErrors() {
        val observer = object : Observer<String?> {
            override fun onChanged(errorText: String?) {
                if (errorText.equals(AppConstants.getNetworkErrorText(), ignoreCase = false)) {
                    showPopUp(resources.getString(R.string.error_msg_network))
                } else if (errorText.equals(
                        AppConstants.getNoConnectivityText(),
                        ignoreCase = false
                    )
                ) {
                    showPopUp(resources.getString(R.string.error_msg_no_connectivity))
                } else {
                    val errorBuffer = errorText?.split(":::")
                    if (errorBuffer != null && errorBuffer.size > 1) {
                        showPopUp(errorBuffer[0])
                        // When earlier data exists and the period is the seven-day label, the
                        // period falls back to yesterday and the pages are rebuilt from that data.
                        if (mainHistoryData != null) {
                            if (passedFilter == HISTORY_LAST_SEVEN_DAYS) {
                                passedFilter = HISTORY_YESTERDAY
                                loadFragments(mainHistoryData)
                            }
                        }
                    } else {
                        showPopUp(errorText)
                    }
                }
            }
        }
        mActivityViewModel?.errorText?.observe(
            this,
            observer
        )
    }

    /**
     * Whatever the grant result, contacts are read and yesterday's history is fetched, completing
     * the step that requestContacts deferred.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == HistoryFilters.holder.getContactsPermissionRequestCode()) {
            contactsList = Tools.getContacts(this)
            mActivityViewModel?.fetchUserHistory(this, HISTORY_YESTERDAY)
        }
    }

    /**
     * Refetches history for the given period and logs the choice; passedFilter is left unchanged.
     */
    fun onHistoryFilterClick(type: String?) {
        mActivityViewModel?.fetchUserHistory(this, type)
        sendHistoryAnalytics(type)
    }

    /**
     * Records the type only when it is valid, so an invalid value keeps the previous type. It then
     * downloads using the shared passedFilter period.
     */
    fun checkStoragePermission(historyType: String) {
        if (Tools.isValidValue(historyType)) {
            historyFragmentType = historyType
        }
        fetchHistory()
    }

    /**
     * Downloads for the last recorded type, but with the period given here instead of
     * passedFilter.
     */
    fun onDowloadHistoryClick(type: String?) {
        mActivityViewModel?.downloadBill(this, historyFragmentType, type)
    }

    private fun fetchHistory() {
        mActivityViewModel?.downloadBill(this, historyFragmentType, passedFilter)
    }

    /**
     * Hands the balance data and the current shared period to the balance history screen through
     * the bundle.
     */
    fun onBalanceHistoryClick(balanceHistory: BalanceHistory?, filterPeriod: String?) {
        val bundle = Bundle()
        bundle.putParcelable("key.balance.history.data", balanceHistory)
        bundle.putString("key.balance.history.filter.passed", passedFilter)
        // The balance history screen is not in this build: it is started by name.
        Starts.startByName(this, "com.galbenia.jazzworld.usecase.balanceHistory.BalanceHistoryActivity", bundle)
    }

    /**
     * On each selection, restyles all tabs, stores the position, moves the pager, and maps the
     * position to a history type. Positions 4 and 5 mean offer and recharge, and any other unknown
     * position means all.
     */
    private fun setupTabSelectionListener() {
        findViewById<TabLayout>(R.id.tabs)!!
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabView(tab.position, findViewById<TabLayout>(R.id.tabs)!!.tabCount)
                    currentTabPosition = tab.position
                    findViewById<RtlViewPager>(R.id.container)!!.currentItem = tab.position
                    when (tab.position) {
                        0 -> {
                            currentHistoryType = HistoryFilters.holder.getAllFilterKey()
                        }
                        1 -> {
                            currentHistoryType = HistoryFilters.holder.getCallFilterKey()
                        }
                        2 -> {
                            currentHistoryType = HistoryFilters.holder.getSmsFilterKey()
                        }
                        3 -> {
                            currentHistoryType = HistoryFilters.holder.getDataFilterKey()
                        }
                        4 -> {
                            currentHistoryType = HistoryFilters.holder.getOfferFilterKey()
                        }
                        5 -> {
                            currentHistoryType = HistoryFilters.holder.getRechargeFilterKey()
                        }
                        else -> {
                            currentHistoryType = HistoryFilters.holder.getAllFilterKey()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
    }

    /**
     * Gives the tab at position the selected layout and icon, gives every other tab the unselected
     * ones, and shows that tab's toolbar title. An exception outside the inner catches, such as an
     * index past toolsBarTitle, ends the loop early and leaves the later tabs unchanged.
     */
    fun setTabView(position: Int, tabCount: Int) {
        for (i in 0 until tabCount) {
            try {
                if (position == i) {
                    if (toolsBarTitle[position] != null) {
                        try {
                            findViewById<JazzBoldTextView>(R.id.toolbar_title)!!.text =
                                toolsBarTitle[position]
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    findViewById<TabLayout>(R.id.tabs)!!.getTabAt(i)
                        ?.setCustomView(null)
                        ?.setIcon(selectedTabsIconList[i])
                        ?.setText(tabsNameList[i].uppercase(Locale.getDefault()))
                        ?.setCustomView(R.layout.custom_tab_item_selected)
                    val selectedTab = findViewById<TabLayout>(R.id.tabs)!!.getTabAt(i)
                    try {
                        if (selectedTab?.customView != null) {
                            val tabImageIcon =
                                selectedTab.customView?.findViewById<ImageView>(android.R.id.icon)
                                    ?: throw NullPointerException("null cannot be cast to non-null type android.widget.ImageView")
                            (tabImageIcon.layoutParams as MarginLayoutParams).bottomMargin = 0
                            tabImageIcon.requestLayout()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    findViewById<TabLayout>(R.id.tabs)!!
                        .getTabAt(i)
                        ?.setCustomView(null)
                        ?.setIcon(unselectedTabsIconList[i])
                        ?.setText(tabsNameList[i].uppercase(Locale.getDefault()))
                        ?.setCustomView(R.layout.custom_tab_item)
                    val selectedTab = findViewById<TabLayout>(R.id.tabs)!!.getTabAt(i)
                    try {
                        if (selectedTab?.customView != null) {
                            val tabImageIcon =
                                selectedTab.customView?.findViewById<ImageView>(android.R.id.icon)
                                    ?: throw NullPointerException("null cannot be cast to non-null type android.widget.ImageView")
                            (tabImageIcon.layoutParams as MarginLayoutParams).bottomMargin = 0
                            tabImageIcon.requestLayout()
                        }
                    } catch (ex: Exception) {
                    }
                }
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * After the default back handling, the home screen from ActivityHelper is opened.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ActivityHelper.navigateHome(
            this,
            ActivityHelper.getHomeClass()
        )
    }

    /**
     * The toolbar back button takes the same path as the system back key.
     */
    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Null messages are dropped and no dialog is shown.
     */
    private fun showPopUp(error: String?) {
        if (error != null) {
            DialogHelper.showPopupDialog(
                this@ViewHistoryActivity,
                error,
                "-2",
                PopUpButtonListener(),
                ""
            )
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The companion fields outlive this activity; resetting them here keeps a later instance from
     * reusing this one's tab position or reload type.
     */
    override fun onDestroy() {
        super.onDestroy()
        //Common Variables
        //History Screen common variables
        currentTabPosition = 0
        RELOAD_TYPE_BACKUP = "0"
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * On every resume, while the activity is alive, a MessageDialog is built with the dashboard
     * identifier; any error is ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this))
                MessageDialog(
                    this,
                    AppConfig.getDashboardIdentifier()
                )
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing the bundle after super has written to it discards the saved state, so a recreated
     * activity gets an empty bundle and rebuilds through init.
     */
    override fun onSaveInstanceState(oldInstanceState: Bundle) {
        super.onSaveInstanceState(oldInstanceState)
        oldInstanceState.clear()
    }

    /**
     * Moving the pager also selects the matching tab through the page-change listener.
     */
    fun changeTabPosition(pos: Int){
        findViewById<RtlViewPager>(R.id.container)!!.currentItem = pos
    }

    /**
     * Shared by every instance and reachable from other classes.
     */
    companion object {
        var currentTabPosition = 0
        /**
         * Both labels are replaced in init with localized text, so passedFilter comparisons use
         * the localized strings.
         */
        var HISTORY_YESTERDAY = "Yesterday"
        var HISTORY_LAST_SEVEN_DAYS = "Last 7 Days"
        /**
         * Current period used by downloads and by the balance history screen. It is reset to
         * yesterday in init and after an error on the seven-day period.
         */
        var passedFilter = "Yesterday"
        var currentHistoryType = HistoryFilters.holder.getAllFilterKey()
        /**
         * Type key whose tab the pager opens on; reset to "0" in onDestroy.
         */
        var RELOAD_TYPE_BACKUP = "0"
    }
}
