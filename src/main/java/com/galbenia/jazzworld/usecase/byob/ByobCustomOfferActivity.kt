/*
 * Hosts a two-tab screen, new offer and saved offers, backed by a pager holding one fragment per
 * tab. `init` binds the view model and contract, sets tab gravity and the toolbar title, and adds
 * both tabs while filling `customTabsNameList` in the same order. It then links pager and tabs in
 * both directions, registers a listener that restyles tabs on selection, styles tab 0 as selected,
 * and finally sets the back button's visibility from the extras. `setTabView` reads titles by
 * index, so it depends on `setupTabs` having run first. The companion flag `openFromBottomTab` is
 * state shared across instances; `backButtonCheck` sets it and `onDestroy` clears it.
 */
package com.galbenia.jazzworld.usecase.byob

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import byobadapter.OfferTabsPagerAdapter
import byobviewmodel.ByobCustomOfferViewModel
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.material.tabs.TabLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.byob.fragments.newoffer.ByobNewOfferFragment
import com.galbenia.jazzworld.usecase.byob.fragments.savedoffers.ByobSavedOffersFragment
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import app.dashboard.tiles.ComposableUtils
import contract.ActivityContract
import databinding.ByobCustomOfferBinding

class ByobCustomOfferActivity : BaseActivityBottomGrid<ByobCustomOfferBinding>(), ActivityContract {

    var mByobCustomOfferViewModel: ByobCustomOfferViewModel? = null
    /**
     * Index i holds the title of tab i; `setTabView` reads it by position when it rebuilds each
     * tab.
     */
    var customTabsNameList: ArrayList<String> = ArrayList()


    override fun init(savedInstanceState: Bundle?) {
        mByobCustomOfferViewModel = ViewModelProviders.of(this).get(ByobCustomOfferViewModel::class.java)
        mDataBinding?.viewModel = mByobCustomOfferViewModel
        mDataBinding?.activityContract = this
        configureTabGravity()
        updateToolbarTitle()
        setupTabs()
        setupViewPager()
        tabChangeListeners()
        // The selection listener is added after the tabs exist, so the automatic selection of the
        // first tab has already happened. The selected style for tab 0 is therefore applied here
        // directly, with 2 as the tab count.
        setTabView(0, 2)
        // Runs last, so the back button's visibility is decided after all tab setup.
        backButtonCheck()
    }

    // hides the back button when the screen was opened from the bottom tab
    private fun backButtonCheck() {
        // Any exception is swallowed with no output, leaving the button's visibility and the flag
        // as they were.
        try {
            if ( intent != null && intent.extras != null) {
                val extras = intent.extras
                if (extras != null) {
                    val extras = intent.extras
                    if (extras != null) {
                        // `getInt` returns 0 for a missing key. So extras that lack
                        // `keyIsShowBackButton` also hide the back button and mark the screen as
                        // opened from the bottom tab.
                        if (extras.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0) {
                            findViewById<FrameLayout?>(R.id.imageWrapper)?.setVisibility(View.INVISIBLE)
                            openFromBottomTab = true
                            return
                        }
                    }
                }
            }
            // Reached when there are no extras or the value is nonzero: the button is shown and
            // the flag is cleared.
            findViewById<FrameLayout?>(R.id.imageWrapper)?.setVisibility(View.VISIBLE)
            openFromBottomTab = false
        } catch ( e:Exception){

        }
    }

    companion object{
       /**
        * Static and writable only inside this class. The `onDestroy` of any instance resets it to
        * false for every reader.
        */
       var openFromBottomTab = false
       private set

        val priceCheckType = "pricecheck"
        val subType = "sub"
        val resubType = "resub"
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        // Cleared before `super.onDestroy()`, so readers see false once teardown begins.
        openFromBottomTab = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            if (Tools.instance.isActivityAlive(this)) {
                // Builds a `MessageDialog` from `ComposableUtils.customBundle()` on every resume
                // while the activity is alive; failures are printed and ignored.
                MessageDialog(this, ComposableUtils.customBundle())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onStop() {
        super.onStop()
    }

    override fun setLayout() = setContentView(R.layout.activity_byob_custom_offer)

    private fun configureTabGravity() {
        // The `!!` throws if the layout has no `customOfferTabLayout`. `setupTabs` calls this
        // again after adding tabs.
        findViewById<TabLayout>(R.id.customOfferTabLayout)!!.tabGravity = TabLayout.GRAVITY_FILL
    }

    private fun updateToolbarTitle() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
            getString(R.string.custom_offer_toolbar_title)
    }

    /**
     * Titles are added in the same order as the tabs and fragments, because `setTabView` matches
     * tab i with title i.
     */
    private fun setupTabs() {
        // setting Dynamic Tabs title
        if (customTabsNameList != null) {
            // tab1
            customTabsNameList.add(getString(R.string.custom_offer_tab_new_offer))
        }
        if (customTabsNameList != null) {
            // tab2
            customTabsNameList.add(getString(R.string.custom_offer_tab_saved_offer))
        }
        // setting Dynamic Tabs
        findViewById<TabLayout>(R.id.customOfferTabLayout)!!.addTab(
            createTab(
                getString(R.string.custom_offer_tab_new_offer),
                getString(R.string.new_offer_type)
            )
        )
        findViewById<TabLayout>(R.id.customOfferTabLayout)!!.addTab(
            createTab(
                getString(R.string.custom_offer_tab_saved_offer),
                getString(R.string.saved_offer_type)
            )
        )
        configureTabGravity()
    }

    /**
     * Builds a tab with the unselected custom layout. When the type string is valid it becomes the
     * content description of the tab's `contentTiles` view, and the `!!` on the returned tab
     * throws if the TabLayout is missing.
     */
    private fun createTab(tabsTitle: String, tabsTypeRec: String?): TabLayout.Tab {
        val tab: TabLayout.Tab? = findViewById<TabLayout?>(R.id.customOfferTabLayout)?.newTab()?.setText(tabsTitle)
            ?.setCustomView(R.layout.custom_tab_for_saved_offers)
        if (Tools.instance.isValidValue(tabsTypeRec)) {
            val rl = tab?.customView?.findViewById<RelativeLayout>(R.id.contentTiles)
            rl!!.setContentDescription(tabsTypeRec)
        }
        return tab!!
    }

    private fun setupViewPager() {

        // Fragment order must match tab order: index 0 is the new offer, index 1 the saved offers.
        val fragments = ArrayList<Fragment>()
        fragments.add(ByobNewOfferFragment())
        fragments.add(ByobSavedOffersFragment())
        val adapter = OfferTabsPagerAdapter(supportFragmentManager, fragments)
        findViewById<RtlViewPager>(R.id.customOfferViewPager)!!.adapter = adapter
        // The two listeners keep pager and tabs in step both ways: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        findViewById<RtlViewPager>(R.id.customOfferViewPager)!!.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.customOfferTabLayout))
        )
        findViewById<TabLayout>(R.id.customOfferTabLayout)!!.addOnTabSelectedListener(
            TabLayout.ViewPagerOnTabSelectedListener(
                findViewById<RtlViewPager>(R.id.customOfferViewPager)
            )
        )
        // With only two pages, a limit of 2 keeps the off-screen fragment alive instead of
        // recreating it.
        findViewById<RtlViewPager>(R.id.customOfferViewPager)!!.offscreenPageLimit = 2
    }

    /**
     * Rebuilds every tab's custom view, its title and its content description. For example,
     * position 1 with count 2 gives tab 0 the plain layout and tab 1 the selected layout; an index
     * past the end of the title list is caught and printed.
     */
    private fun setTabView(position: Int, tabCount: Int) {
        try {
            for (i in 0 until tabCount) {
                if (position == i) {
                    // Active View
                    findViewById<TabLayout>(R.id.customOfferTabLayout)!!.getTabAt(i)?.setCustomView(null)?.setText(customTabsNameList.get(i))
                        ?.setCustomView(R.layout.selected_custom_tab_for_saved_offers)
                    findViewById<TabLayout>(R.id.customOfferTabLayout)!!.getTabAt(i)
                        ?.customView?.findViewById<RelativeLayout>(R.id.contentTiles)?.setContentDescription(tabTypeAt(i))
                } else {
                    // In-Active View
                    findViewById<TabLayout>(R.id.customOfferTabLayout)!!.getTabAt(i)?.setCustomView(null)?.setText(customTabsNameList.get(i))
                        ?.setCustomView(R.layout.custom_tab_for_saved_offers)
                    findViewById<TabLayout>(R.id.customOfferTabLayout)!!.getTabAt(i)
                        ?.customView?.findViewById<RelativeLayout>(R.id.contentTiles)?.setContentDescription(tabTypeAt(i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps 0 to the new-offer type and 1 to the saved-offer type; any other index, or a string
     * that fails `isValidValue`, gives null.
     */
    private fun tabTypeAt(index: Int): String? {
        val type = when (index) {
            0 -> getString(R.string.new_offer_type)
            1 -> getString(R.string.saved_offer_type)
            else -> null
        }
        return if (Tools.instance.isValidValue(type)) type else null
    }

    private fun tabChangeListeners() {
        findViewById<TabLayout>(R.id.customOfferTabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // On each selection, every tab is restyled using the TabLayout's current tab count, so
            // only the chosen position gets the selected layout.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position
                setTabView(position!!, findViewById<TabLayout>(R.id.customOfferTabLayout)!!.tabCount)
            }
        })
    }
}
