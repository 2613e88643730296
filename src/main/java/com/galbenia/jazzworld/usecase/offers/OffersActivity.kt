package com.galbenia.jazzworld.usecase.offers

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.offers.response.CityItemOffers
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.ActivityContract
import databinding.ActivityOffersBinding

/**
 * The legacy offers screen: the eligible offers of the number, one tab a category (each an
 * OffersFragment), opened on the tab named by the offer key. Opened from a bottom tab (bottom tab
 * key 0) it has no back button, and leaving it goes to the dashboard.
 */
class OffersActivity : BaseActivityBottomGrid<ActivityOffersBinding>(), ActivityContract {

    var viewModel: OffersViewModel? = null
        private set

    /** The tab (offer type) the screen was asked to open on; empty for the first tab. */
    var offerKeyToOpen: String = ""
        private set

    private var openFromBottomTab = false

    override fun setLayout() {
        setContentView(R.layout.activity_offers)
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(OffersViewModel::class.java)
        mDataBinding?.setActivityContract(this)
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.offers_title)
        intent?.extras?.let { extras ->
            offerKeyToOpen = extras.getString(offerKey) ?: ""
            openFromBottomTab = extras.getInt(BaseActivityBottomGrid.getBottomTabKey()) == 0
        }
        findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = if (openFromBottomTab) View.INVISIBLE else View.VISIBLE
        TecAnalytics.trackScreen(AnalyticsEvents.offersScreen())
    }

    fun isOpenFromBottomTab(): Boolean = openFromBottomTab

    /** The screen's events are logged once a session (logEventsCalled). */
    fun logEvents() {
        logEventsCalled = true
        TecAnalytics.trackScreen(AnalyticsEvents.offersScreen())
    }

    /** "Explore more" of an empty tab: back to the first tab, which holds every offer kind. */
    fun exploreMore() {
        findViewById<com.google.android.material.tabs.TabLayout>(R.id.offers_tab_layout)?.getTabAt(0)?.select()
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    companion object {
        private const val offerKey = "offer_key"

        /** The events of the screen were logged (settingOfferListTabs logs them once). */
        var logEventsCalled = false

        /** Set while tabs are rebuilt, so the fragments do not track their screens again. */
        var skipScreenTracking = false

        /** The cities of the regional offers (the list's first entry is the "select city" one). */
        var cityList: MutableList<CityItemOffers> = mutableListOf()

        var hasRecommendedOffers = false
            private set
        var recommendedFlag = false
            private set
        var recommendedTapTitle = ""
            private set
        var recommendedTapTitleUR = ""
            private set

        /** The extra naming the tab (offer type) the screen opens on. */
        @JvmStatic
        fun getOfferKey(): String = offerKey

        @JvmStatic
        fun setHasRecommendedOffers(value: Boolean) {
            hasRecommendedOffers = value
        }

        @JvmStatic
        fun setRecommendedFlag(value: Boolean) {
            recommendedFlag = value
        }

        @JvmStatic
        fun setRecommendedTapTitle(value: String) {
            recommendedTapTitle = value
        }

        @JvmStatic
        fun setRecommendedTapTitleUR(value: String) {
            recommendedTapTitleUR = value
        }
    }
}
