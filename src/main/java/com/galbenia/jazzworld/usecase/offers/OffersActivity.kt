package com.galbenia.jazzworld.usecase.offers

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.offers.response.CityItemOffers
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import contract.ActivityContract
import databinding.ActivityOffersBinding
import dialogs.DialogHelper
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference

/**
 * The legacy offers screen: the eligible offers of the number, one tab a category (each an
 * OffersFragment, the recommended offers first when the server flags them), opened on the tab named
 * by the offer key. Subscribing asks for confirmation (OfferContinueListener), then goes through the
 * advance (SymeBex) eligibility check to the view model's subscription. Opened from a bottom tab
 * (bottom tab key 0) it has no back button, and leaving it goes to the dashboard.
 */
class OffersActivity : BaseActivityBottomGrid<ActivityOffersBinding>(), ActivityContract,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.SymeBexListener {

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
        observeViewModel()
        viewModel?.loadOffers(this)
        TecAnalytics.trackScreen(AnalyticsEvents.offersScreen())
    }

    private fun observeViewModel() {
        val model = viewModel ?: return
        model.getOfferDataLiveData().observe(this, Observer { data -> settingOfferListTabs(data) })
        model.isLoading().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                runOnUiThread {
                    findViewById<ProgressBar>(R.id.progress_bar)?.visibility =
                        if (model.isLoading().get() == true) View.VISIBLE else View.GONE
                }
            }
        })
        model.getErrorText().observe(this, Observer { error ->
            val message = when (error) {
                AppConstants.networkErrorCode -> getString(R.string.error_msg_network)
                AppConstants.noInternetErrorCode -> getString(R.string.error_msg_no_connectivity)
                else -> error
            }
            if (Tools.isValidValue(message)) model.showPopUp(this, message)
        })
        model.getOfferFailure().observe(this, Observer { offer ->
            if (offer != null) SymeBexDialogs.showOfferDialog(this, offer, this)
        })
        model.getSymeBexResponse().observe(this, Observer { symeBex ->
            if (symeBex != null && Tools.isValidValue(symeBex.msg)) model.showPopUp(this, symeBex.msg)
        })
        // A subscription went through: its message, then the triggers (OkSubscriptionListener).
        model.getShowSuccessPopUp().observe(this, Observer { text ->
            DialogHelper.showSubscriptionSuccess(this, DataManager.instance.userBalance?.prepaidBalance?.balance,
                text.split("keyActionType")[0], "subscribe", OkSubscriptionListener(this))
        })
        // A recommended offer was subscribed: its message, then the screen is left (OkExitListener).
        model.getSubscribeSuccessMessage().observe(this, Observer { text ->
            val parts = text.split("keyActionType")
            DialogHelper.showSubscriptionSuccess(this, DataManager.instance.userBalance?.prepaidBalance?.balance,
                parts[0], parts.getOrElse(1) { "subscribe" }, OkExitListener(this))
        })
    }

    /** One tab a category of [data] (the recommended offers first when flagged), on the tab asked for. */
    private fun settingOfferListTabs(data: OfferData?) {
        if (data == null) return
        cityList = data.cities?.toMutableList() ?: mutableListOf()
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        if (recommendedFlag && !data.recommenedOfferList.isNullOrEmpty()) {
            val title = recommendedTapTitle.ifEmpty { getString(R.string.recommended_title_new_event) }
            titles.add(title)
            fragments.add(OffersFragment.newInstance(title, getString(R.string.recommended_title_new_event),
                data.recommenedOfferList, 0, 0, "Ascending", false, "", false, 0))
            doAsync(task = OffersRecommendedTabsEventLogger(this))
        } else {
            doAsync(task = OffersTabsEventLogger(this))
        }
        var selected = 0
        data.tabList.orEmpty().forEach { tab ->
            val title = tab.tabTitle ?: tab.tabType ?: ""
            if (offerKeyToOpen.isNotEmpty() && (offerKeyToOpen.equals(tab.tabType, true) || offerKeyToOpen.equals(title, true))) {
                selected = titles.size
            }
            titles.add(title)
            fragments.add(OffersFragment.newInstance(title, tab.tabType ?: title, tab.offersList, 0, 0, "Ascending",
                false, "", tab.isShowFilter != "0", 0))
        }
        val pager = findViewById<ViewPager>(R.id.offers_view_pager) ?: return
        pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.offers_tab_layout)?.setupWithViewPager(pager)
        pager.currentItem = selected
    }

    /** A tapped ad card: logged, then opened as its tile. */
    fun onAdsClickListners(tilesListItem: TilesListItem?) {
        doAsync(task = OffersActivityOnAdsClickListnersClosure(AtomicReference(tilesListItem)))
        checkRedirectionAndOpenScreen(tilesListItem)
    }

    /** An offer's subscribe button: asks to confirm; Continue starts the eligibility check. */
    fun onSubscribeClick(offer: OfferObject, offerType: String) {
        DialogHelper.showSubscribeDialog(this, offer, OfferContinueListener(offer, this))
    }

    fun isOpenFromBottomTab(): Boolean = openFromBottomTab

    /** The screen's events are logged once (logEventsCalled). */
    fun logEvents() {
        logEventsCalled = true
        TecAnalytics.trackScreen(AnalyticsEvents.offersScreen())
    }

    /** "Explore more" of an empty tab: back to the first tab. */
    fun exploreMore() {
        findViewById<TabLayout>(R.id.offers_tab_layout)?.getTabAt(0)?.select()
    }

    /**
     * After a subscription's message: a message the server queued for this screen is shown, else
     * the screen is left (to the dashboard when opened from the bottom tab).
     */
    fun callingOffersSubscriptionTriggers() {
        val model = viewModel ?: return
        var screenName = AppConfig.AnalyticsStringsHolder.defaultSubscribeType()
        if (model.getActionTypeForTrigger().equals("subscribe", true)) {
            if (model.getOfferDetailsObjectForTrigger().productType?.equals("vas", true) == true) {
                screenName = AppConfig.AnalyticsStringsHolder.vasSubscribeType()
            }
            if (MessageDialog(this, screenName, false).hasPendingPopup(screenName) ||
                MessageDialog(this, screenName, false).hasPendingMessage(screenName)) {
                if (Tools.isActivityAlive(this)) MessageDialog(this, screenName)
                return
            }
        }
        if (openFromBottomTab) goToDynamicDashboard(0) else finish()
    }

    override fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View) {
        viewModel?.requestSubscribeUnsubscribe(context, offerObjectGobal)
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject) {
        viewModel?.requestSubscribeUnsubscribe(context, offerObjectGobal)
    }

    override fun showLowBalanceDialog(context: Context) {
        viewModel?.showPopUp(context, getString(R.string.do_not_have_enough_balance))
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this)
    }

    override fun onConfirmSymeBexClicked() {
        viewModel?.getSymeBex(this)
    }

    override fun onSymeBexRechargeClicked() {
        goToRechargeOrBillPay(0)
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
