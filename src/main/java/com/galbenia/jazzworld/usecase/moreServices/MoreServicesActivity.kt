/*
 * An Android screen with a header, back button and two tabs, services and apps, that drive a
 * ViewPager showing a ServicesFragment and an AppsFragment. init makes the view model and binds
 * this activity as the layout's listener. It then reads the intent extras, builds the tabs,
 * attaches the pager and styles the tabs, and that order matters: the pager reads the apps-tab
 * flag, and the tab restyling needs the name and icon lists that setupTabs fills. A successful
 * result for the VAS offer request is handed to the same ServicesFragment instance that sits in
 * the pager.
 */
package com.galbenia.jazzworld.usecase.moreServices

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.AppsFragment
import com.google.android.material.tabs.TabLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.ServicesFragment
import adapters.ComplaintsTabAdapter
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import databinding.ActivityMoreServicesBinding

class MoreServicesActivity : BaseActivityBottomGrid<ActivityMoreServicesBinding>(),
    ActivityContract {
    override fun setLayout() {
        setContentView(R.layout.activity_more_services)
    }

    companion object {
        /**
         * Request code compared against requestCode in onActivityResult to decide whether the
         * services fragment should buy the chosen offer.
         */
        const val RESULT_CODE_VAS_SUB_OFFER: Int = 1010
    }

    var moreServicesViewModel: MoreServicesViewModel? = null
    /**
     * These getters call findViewById on every access, and the !! throws if the id is missing from
     * the current layout.
     */
    private val imageWrapper get() = findViewById<View>(R.id.imageWrapper)!!
    private val tablayout get() = findViewById<TabLayout>(R.id.tablayout)!!
    private val viewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
    /**
     * The three lists run in parallel by tab position: index 0 is services and index 1 is apps, so
     * an entry added to one list needs matching entries in the other two.
     */
    var tabsNameList = ArrayList<String>()
    var unselectedTabsIconList = ArrayList<Int>()
    var selectedTabsIconList = ArrayList<Int>()
    /**
     * Set by checkMoveToAppsSection and read once by setupViewPager to open the apps page.
     */
    var isMoveToAppsSection = false
    /**
     * Kept as a field so onActivityResult reaches the same instance that the pager adapter shows.
     */
    var servicesFragment = ServicesFragment()

    override fun init(savedInstanceState: Bundle?) {
        moreServicesViewModel =
            ViewModelProviders.of(this).get(
                MoreServicesViewModel::class.java
            )
        mDataBinding?.setListener(this)

        // Must run before setupViewPager, which reads the flag it sets.
        checkMoveToAppsSection()
        tabLayoutGravity()
        setToolbarTitle()
        setupTabs()
        setupViewPager()
        tabChangeListeners()
        // Styles tab 0 as the selected tab and logs the services page view, using the lists that
        // setupTabs filled.
        setTabView(0, 2)
        TecAnalytics.trackScreen(AnalyticsEventNames.moreServicesScreen)
        backButtonCheck()
    }

    /**
     * This method is used to handle the back button visibility for this screen
     */
    private fun backButtonCheck() {
        try {
            // Bundle.getInt returns 0 for a missing key. So if extras exist but lack the key, the
            // back button is hidden, and if there are no extras at all, it stays visible.
            if (intent != null && intent.extras != null && intent.extras?.getInt(keyIsShowBackButton) != null
                && intent.extras?.getInt(keyIsShowBackButton) == 0
            ) {
                imageWrapper?.visibility = View.INVISIBLE
            } else {
                imageWrapper?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }

    }

    /**
     * This method is used to create a tab
     */
    private fun createTab(text: String, icon: Int, tabTypeRec: String): TabLayout.Tab {
        // The icon and text are set before the custom layout, so the layout's views with the
        // standard icon and text ids show them.
        val tab = tablayout?.newTab()?.setText(text)?.setIcon(icon)
            ?.setCustomView(R.layout.custom_tab_for_services)
        try {
            if (tab?.customView != null) {
                val tabIcon =
                    tab.customView!!.findViewById<ImageView>(android.R.id.icon)!!
                val layoutParams = tabIcon.getLayoutParams() as ViewGroup.MarginLayoutParams

                // Clears the icon's bottom margin inside the custom tab layout.
                layoutParams.bottomMargin = 0
                if (Tools.isValidValue(tabTypeRec)) {
                    val tabContent =
                        tab.customView!!.findViewById<LinearLayout>(R.id.tab_content_tiles)!!
                    // The type string is set as content description only when Tools.isValidValue
                    // accepts it.
                    tabContent.contentDescription = tabTypeRec
                }
                tabIcon.requestLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Throws if the tab could not be built, and that failure ends setupTabs and init.
        return tab!!

    }

    /**
     * This method is used to setup tabs
     */
    private fun setupTabs() {
        tabsNameList.add(getString(R.string.services))
        tabsNameList.add(getString(R.string.apps))

        unselectedTabsIconList.add(R.drawable.services_n)
        unselectedTabsIconList.add(R.drawable.apps_n)

        selectedTabsIconList.add(R.drawable.services)
        selectedTabsIconList.add(R.drawable.apps)

        // The starting icons differ between the two tabs, but setTabView(0, 2) in init replaces
        // both.
        tablayout.addTab(
            createTab(
                getString(R.string.services),
                R.drawable.services_n,
                getString(R.string.services_type)
            )
        )

        tablayout.addTab(
            createTab(
                getString(R.string.apps),
                R.drawable.apps,
                getString(R.string.apps_type)
            )
        )
        tabLayoutGravity()

    }

    /**
     * This method checks whether the apps tab should be opened or not
     */
    private fun checkMoveToAppsSection() {
        try {
            isMoveToAppsSection =
                if (intent != null && intent.extras != null && intent.extras?.getBoolean("KEY_IS_SHOW_APPS_TAB")!!) {
                    true
                } else {
                    false
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method is used to setup the view pager for the screen
     */
    private fun setupViewPager() {
        val fragList = ArrayList<Fragment>()
        fragList.add(servicesFragment)
        fragList.add(AppsFragment())
        val mPageAdapter =
            ComplaintsTabAdapter(supportFragmentManager, fragList)

        viewPager.setAdapter(mPageAdapter)
        // These two listeners link the pager and the tabs both ways: a swipe selects the tab, and
        // a tab tap moves the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        tablayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // on each swipe.
        viewPager?.offscreenPageLimit = 2
        try {
            if (viewPager?.adapter != null && isMoveToAppsSection)
                // Opens the apps page when the intent asked for it; this runs before
                // tabChangeListeners is registered.
                viewPager?.setCurrentItem(1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This method is used to setup the custom tabbar for the screen
     */
    private fun setTabView(tabIndex: Int, tabCount: Int) {
        // Only a switch to tab 0 logs a page view here; selecting the apps tab logs nothing.
        if (tabIndex == 0) {
            TecAnalytics.trackPageView(AnalyticsConstants.moreServicesCategory, AnalyticsConstants.servicesTab)
        }
        // tabCount must not exceed the list sizes. Any exception stops the loop, and the tabs
        // after it keep their old look.
        for (i in 0 until tabCount) {
            try {


                if (tabIndex == i) {
                    // The custom view is cleared first so that the selected layout is inflated
                    // fresh with the new icon and text, rather than the old layout being left in
                    // place.
                    tablayout.getTabAt(i)
                        ?.setCustomView(null)
                        ?.setIcon(selectedTabsIconList[i])
                        ?.setText(tabsNameList[i])
                        ?.setCustomView(R.layout.selected_custom_tab_for_service)

                    val tabIconItem = tablayout.getTabAt(i)
                    try {
                        if (tabIconItem?.customView != null) {
                            val tabIcon =
                                tabIconItem?.customView?.findViewById<ImageView>(android.R.id.icon)
                            val layoutParams =
                                tabIcon?.getLayoutParams() as ViewGroup.MarginLayoutParams
                            layoutParams.bottomMargin = 0
                            tabIcon?.requestLayout()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } else {
                    // The same rebuild as the selected branch, but with the unselected icon and
                    // the plain tab layout.
                    tablayout.getTabAt(i)
                        ?.setCustomView(null)
                        ?.setIcon(unselectedTabsIconList[i])
                        ?.setText(tabsNameList[i])
                        ?.setCustomView(R.layout.custom_tab_for_services)
                    val tabIconItem = tablayout.getTabAt(i)
                    try {
                        if (tabIconItem?.customView != null) {
                            val tabIcon =
                                tabIconItem?.customView?.findViewById<ImageView>(android.R.id.icon)
                            val layoutParams =
                                tabIcon?.getLayoutParams() as ViewGroup.MarginLayoutParams
                            layoutParams.bottomMargin = 0
                            tabIcon?.requestLayout()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }

        }
    }

    /**
     * This method is used to update the tab views when a tab is selected
     */
    fun tabChangeListeners() {
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Restyles every tab on each selection. For example, tapping apps gives position
                // 1, which makes tab 1 selected and tab 0 unselected.
                setTabView(tab?.position!!, tablayout.tabCount)
            }
        })
    }

    /**
     * This method is used to set the tab gravity
     */
    fun tabLayoutGravity() {
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with the offer request code triggers the purchase; any other result is
        // ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_VAS_SUB_OFFER) {
                servicesFragment.purchaseSelectedOffer()
            }
        }
    }

    /**
     * Called through the binding listener set in init, and closes the screen.
     */
    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        try {
            // On each resume a MessageDialog is built for the more-services dashboard id while the
            // activity is alive, and any exception is swallowed.
            if (Tools.isActivityAlive(this)) {
                MessageDialog(this, DashboardIdentifiers.moreServices)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This method is used to set the title of the screen header
     */
    private fun setToolbarTitle() {
        val toolbarTitle = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        toolbarTitle?.setText(getString(R.string.more_services))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onStop() {
        super.onStop()
    }
}
