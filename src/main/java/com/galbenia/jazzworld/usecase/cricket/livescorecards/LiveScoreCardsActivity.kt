/*
 * Shows a cricket scorecard screen as either two tabs (live score and previous matches) or, when
 * the launching intent carries match state 2, only the previous-matches page with the tab strip
 * hidden. init puts the view model into the binding and reads the match id and state extras. It
 * then builds the tab indicator, toolbar, tabs and pager in that order. isNotSingularTabAndUICase,
 * set from the extras, decides which tabs and fragments exist, so it must be set before addTabs
 * and setupViewPager run. The refresh button reloads the visible page through callbacks kept in
 * AppPreferences state.
 */
package com.galbenia.jazzworld.usecase.cricket.livescorecards

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.cricket.cricketupdates.CricketUpdatesActivity
import byobadapter.OfferTabsPagerAdapter as TabsPagerAdapter
import com.galbenia.jazzworld.utils.AppPreferences

import android.widget.TextView

import databinding.ActivityLiveScoreCardsBinding

import contract.ActivityContract

import livescore.LiveScoreFragment
import previousmatches.PreviousMatchesFragment

class LiveScoreCardsActivity : BaseActivityBottomGrid<ActivityLiveScoreCardsBinding>(), ActivityContract {
    var liveScoreCardViewModel: LiveScoreCardViewModel? = null

    companion object {
        private var CRICKET_UPDATE_MATCH_ID = "cricket.match.id"
        private var CRICKET_UPDATE_MATCH_STATE = "cricket.match.statee"

        /**
         * Exposed so callers put the match id and state under the same extra names this screen
         * reads.
         */
        fun getMatchIdExtraKey(): String {
            return CRICKET_UPDATE_MATCH_ID
        }

        fun getMatchStateExtraKey(): String {
            return CRICKET_UPDATE_MATCH_STATE
        }
    }

    var tabsNameList:ArrayList<String> = ArrayList()
    /**
     * -11 stays when the extra is absent and is then passed to LiveScoreFragment unchanged.
     */
    var matchIDRecive: Int = -11
    var matchStateRecive: Int = -11
    /**
     * When true, only the previous-matches tab and fragment exist, so that page sits at index 0
     * instead of 1.
     */
    var isNotSingularTabAndUICase = false

    // the layout's views, as the screen names them
    private val tablayout: TabLayout get() = findViewById<TabLayout>(R.id.tablayout)!!
    private val viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
    private val customViewLine: View get() = findViewById<View>(R.id.customViewLine)!!
    private val toolbar_title: TextView get() = findViewById<TextView>(R.id.toolbar_title)!!
    private val button_refresh_cricket_updates: View get() = findViewById<View>(R.id.button_refresh_cricket_updates)!!

    override fun init(savedInstanceState: Bundle?) {
        liveScoreCardViewModel = ViewModelProviders.of(this).get(LiveScoreCardViewModel::class.java)
        mDataBinding?.run {
            setViewModel(liveScoreCardViewModel)
            callback = this@LiveScoreCardsActivity
        }
        intent.extras?.run {
            readExtras(this)
        }
        setupTabIndicator()
        tabLayoutGravity()
        setupToolbar()
        addTabs()
        setupViewPager()
        tabChangeListeners()
        // Must follow addTabs, because setTabView needs tabCount and tabsNameList filled to style
        // tab 0 as selected.
        setTabView(0,tablayout?.tabCount!!)
    }

    private fun readExtras(extras: Bundle) {
        // A key is read only when present, so a missing extra leaves the -11 default in place.
        if (extras != null && extras.containsKey(getMatchIdExtraKey())) {
            matchIDRecive = extras.getInt(getMatchIdExtraKey())
        }
        if (extras != null && extras.containsKey(getMatchStateExtraKey())) {
            matchStateRecive = extras.getInt(getMatchStateExtraKey())
            // state 2: previous match
            if (matchStateRecive== 2) {
                isNotSingularTabAndUICase = true
            }
        }
    }

    /**
     * Reloads the content of the tab that is currently shown
     *
     */
    private fun refreshCurrentPage(viewPager: ViewPager) {
        try {
            val currentTabIndex = viewPager.currentItem
            // With a single page, index 0 is previous matches, so the score callback reloads it.
            // With two pages, tab 0 is live and uses the match callback, and tab 1 uses the score
            // callback. Any exception is swallowed, so a failed refresh shows nothing.
            if (isNotSingularTabAndUICase) {
                AppPreferences.instance.getState()?.getScoreCallback()?.reload()
            } else {
                if (currentTabIndex == 0) {
                    AppPreferences.instance.getState()?.getMatchCallback()?.refresh()
                } else if (currentTabIndex > 0) {
                    AppPreferences.instance.getState()?.getScoreCallback()?.reload()
                }
            }
        } catch (e: Exception) {

        }
    }


    private fun addTabs() {
        // Tab names and tabs are added in the same order as the fragments in setupViewPager.
        // setTabView reads names by tab index, so the orders must stay aligned.
        if (!isNotSingularTabAndUICase) {
            tabsNameList?.add(getString(R.string.live))
            tablayout?.addTab(createTab(getString(R.string.live)))
        }
        tabsNameList?.add(getString(R.string.previous_matches))
        tablayout?.addTab(createTab(getString(R.string.previous_matches)))
        tabLayoutGravity()
    }

    private fun createTab(title: String): TabLayout.Tab {
        // Every tab starts with the unselected layout; setTabView swaps layouts as the selection
        // changes.
        return tablayout?.newTab()?.setText(title)?.setCustomView(R.layout.unselected_custom_tab_for_live_scores)!!
    }


    private fun setupViewPager() {
        var fragmentList = ArrayList<Fragment>()

        if (!isNotSingularTabAndUICase) {
            fragmentList.add(LiveScoreFragment.newInstance(matchIDRecive))
        }
        fragmentList.add(PreviousMatchesFragment())

        val fragAdap =
            TabsPagerAdapter(supportFragmentManager, fragmentList)
        viewPager.setAdapter(fragAdap)

        // These two listeners sync the pager and the tab strip both ways, so a swipe selects the
        // tab and a tab tap moves the page.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Keeps pages up to two positions away created while off screen.
        viewPager.offscreenPageLimit = 2
    }

    private fun setupTabIndicator() {

        // In the single-page case the indicator uses the primary colour and the divider line is
        // hidden.
        if (!isNotSingularTabAndUICase) {
            tablayout?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorSecondaryLight
                )
            )
            tablayout?.setSelectedTabIndicatorHeight(3)
        } else {
            tablayout?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            customViewLine.visibility = View.GONE
            tablayout?.setSelectedTabIndicatorHeight(3)
        }


    }


    private fun setupToolbar() {
         // Tests the same state-2 condition as readExtras and also hides the tab strip, leaving
         // only the pager.
         if(matchStateRecive== 2){
            isNotSingularTabAndUICase=true
            toolbar_title?.text = getString(R.string.lbl_toolbar_previous_match)
             tablayout?.visibility = View.GONE
        }else{
            toolbar_title?.text = getString(R.string.live_score_card)
        }
        button_refresh_cricket_updates?.visibility = View.VISIBLE
        button_refresh_cricket_updates?.setOnClickListener {
            refreshCurrentPage(viewPager)
        }
    }


    /**
     * Rebuilds each tab's view from its name in tabsNameList. For example, selecting position 1
     * with 2 tabs gives tab 0 the unselected layout and tab 1 the selected one. Errors are only
     * printed.
     */
    private fun setTabView(position: Int, tabCount: Int) {
        try {
            for (i in 0..tabCount - 1) {
                if (position ==i) {
                    tablayout.getTabAt(i)?.setCustomView(null)?.setText(tabsNameList!![i])?.setCustomView(R.layout.selected_custom_tabs_for_lives_scores)
                } else {
                    tablayout.getTabAt(i)?.setCustomView(null)?.setText(tabsNameList!![i])?.setCustomView(R.layout.unselected_custom_tab_for_live_scores)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    override fun setLayout() {
        setContentView(R.layout.activity_live_score_cards)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Back never takes the default path. It always finishes with RESULT_OK and a true flag under
     * CricketUpdatesActivity's refresh key.
     */
    override fun onBackPressed() {
        val data = Intent()
        data.putExtra(CricketUpdatesActivity.refreshKey(),true);
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Updates the tab views when a tab gets selected
     *
     */
    fun tabChangeListeners() {
        // Also fires when a swipe selects a tab through the pager listener, so tab styling follows
        // swipes too.
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabView(tab?.position!!, tablayout?.tabCount!!)
            }

        })
    }

    /**
     * init calls this both before and after the tabs are added; each call sets fill gravity again.
     */
    fun tabLayoutGravity() {
        tablayout?.run {
            tabGravity = TabLayout.GRAVITY_FILL
        }
    }



}
