/*
 * Drives the main dashboard screen. It feeds the LiveData streams of a DashboardViewModel into the
 * balance header, three usage arcs, a paged banner strip with timed auto-scroll, a tile grid, an
 * Islamic alert toggle and an advance-credit block, and it routes clicks to screens of the hosting
 * OldDashboardActivity. Control starts in init, which creates the view model on a fresh start,
 * registers the observers and requests data. Each non-null dashboard response is stored in the
 * companion data field and passed to populateDashboard, which sets the user balance in DataManager
 * before the balance and usage views read it back. Recommended sections are copied into
 * AppPreferences and rebuilt into the banner pager, whose Handler loop and page listener index
 * that stored list by page position. Tiles live in tilesList: updateTilesList refills it, and the
 * live-match, notification-count and reward updates then find a tile by identifier and refresh
 * only its row.
 */
package com.galbenia.jazzworld.usecase.dashboard

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecomendedSection
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.utils.AppStateHolder
import de.hdodenhof.circleimageview.CircleImageView
import databinding.FragmentDashboardBinding
import components.BannerPagerAdapter
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.PrimaryTilesAdapter
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.login.verifynumber.VerifyNumberActivity
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import dialogs.DialogHelper
import locale.LanguageHelper
import java.util.Collections
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.liberary.glide.GlideImageHttpsUrl
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import contract.CardClickListener
import app.islamicalerts.IslamicAlertManager
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.MigrationEvents
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.ViewScreenLogger
import config.AppConfig
import com.galbenia.jazzworld.appmodels.dashboardresponse.DashboardType
import com.galbenia.jazzworld.data.UserBalanceModel
import com.galbenia.jazzworld.usecase.switchnumber.ManageNumberActivity
import contract.SwitchNumberListener
import dialogs.SwitchNumberDialogs
import helpers.DashboardHelper
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import kotlinx.android.synthetic.main.dashboard_activity.*
import androidx.lifecycle.ViewModelProviders
import fiqh.FiqhDialogs
import com.galbenia.jazzworld.analytics.FeedbackRatingKeys
import com.galbenia.jazzworld.analytics.FiqhEventKeys
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.support.feedback.ShareFeedBackActivity
import com.galbenia.jazzworld.utils.AnalyticsStrings
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference
import androidx.recyclerview.widget.GridLayoutManager
import cache.CacheManager
import cache.CachePolicy
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.analytics.MainAlertKeys
import com.galbenia.jazzworld.analytics.SubAlertToggleKeys
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.switch_number.OnSwitchNumberListener
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity
import com.galbenia.jazzworld.usecase.usageRatesDetails.UsageRatesActivity
import android.view.Gravity
import android.widget.FrameLayout
import com.galbenia.jazzworld.analytics.ServiceRatingEventKeys
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import helpers.ActivityHelper
import com.galbenia.jazzworld.analytics.EventSourceNames
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.liberary.sidemenu.ExpandableRecyclerView
import com.galbenia.jazzworld.data.model.SearchData
import navigation.NavRoutes
import kotlinx.android.synthetic.main.fragment_dashboard.*

class DashboardFragment : BaseFragment<FragmentDashboardBinding>(),DashboardView,
    CardClickListener, ViewPager.OnPageChangeListener,
    LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.SymeBexListener {

    // Holds state shared by every instance of this fragment. The data field outlives any single
    // fragment, so a new instance can read the previous dashboard response before its own request
    // returns; init does this when it calls applyDashboardType with it.
    companion object {
        /**
         * In milliseconds, like the banner delay and animation duration below.
         */
        // minimum time in milliseconds between two dashboard refreshes
        private var AUTO_SCROLL_DELAY = 10000
        /**
         * Dashboard type codes compared with DashboardType.dashboardType. In applyDashboardType
         * only the value "2" is tested, and it skips the banner style; every other value applies
         * it.
         */
        private val TYPE_ZERO = "0"
        private val TYPE_ONE = "1"
        private val TYPE_TWO = "2"
        /**
         * The last dashboard response, replaced by each non-null dashboardLiveData emission.
         * openSubscribedOffers, the usage-rate clicks and onUsageDetailsClick read their
         * parcelables from it. Until the first emission it is a default-constructed Data.
         */
        var data: Data = Data()
        private lateinit var LOG_TAG: String
        private lateinit var BANNER_TAG: String
    }

    // Spin duration in milliseconds of the animated progress arc built in setupArcView.
    private var animationDuration: Long = 1000
    // updateIslamicAlertToggle acts only while this section and its recommendedSectionTypeForUI
    // are both non-null.
    private var recommendedSection: RecomendedSection? = RecomendedSection()
    // Runs the banner auto-scroll runnable. Its callbacks are removed with a null token when
    // scrolling restarts, when sections are reloaded, in cancelHandlerCallbacks and in onDestroy,
    // so only one scroll loop posts at a time.
    private var handler: Handler? = Handler()
    // Milliseconds between auto-scroll steps. observeDashboardData replaces the default with
    // appConfigurations.scrollbannerTime, which is given in seconds: a value of "7" becomes 7000.
    private var bannerDelay: Int = 5000

    // Event values of banners already logged while the fragment is visible. containsIdentifier
    // checks this list so onPageSelected logs each banner only once. onStop clears it, so the
    // banners are logged again on the next visit.
    private var eventValues: ArrayList<String> = ArrayList()
    // The fragment's copy of the dashboard tiles. updateTilesList refills it in place, and the
    // grid adapter is built from it. Code that edits a tile here looks the tile up by identifier
    // and then notifies that index on the RecyclerView adapter.
    private var tilesList: ArrayList<TilesListItem> = ArrayList()
    // The latest what's-new count as a string. setSelectedFiqh stores it, and observeUnreadCount
    // writes it into the notifications tile.
    private var cachedMessage = ""

    private var autoScrollEnabled: Boolean = true
    // Gate for tile clicks in onTileClick. A click closes it, a post 500 ms later reopens it, and
    // onResume also reopens it.
    private var isAlertToggleChecked: Boolean = true
    private var isInitialized: Boolean = true
    // Set when auto-scroll reaches the last banner, so that the next tick jumps back to page 0
    // instead of moving forward.
    private var isBannerReversed: Boolean = false

    // Usage shown in the three dashboard sections, assigned by bindUsageData. The click listeners
    // read the type of the matching section at click time to choose the offer filter.
    private var firstSectionUsage: UsageDetails? = null
    private var secondSectionUsage: UsageDetails? = null
    private var thirdSectionUsage: UsageDetails? = null
    // Non-null once setupBannerSlider has built the pager. The reload and destroy paths check it
    // before they detach the adapter.
    private var bannerAdapter: BannerPagerAdapter? = null
    private var segmentationAdapter: PrimaryTilesAdapter? =
        null
    // Chosen by setupGridLayout from the tile count. For more than eight tiles no branch assigns
    // it, so it keeps whatever value it had before, which is null on the first call.
    private var gridLayoutManager: CustomGridLayoutManager? = null
    // Whether any live cricket match exists. updateMatchLiveState copies it into the matchLive
    // flag of the cricket tile.
    private var hasLiveMatches: Boolean = false

    // Created in init only when savedInstanceState is null. After a state restore it stays null,
    // and every viewModel?. call in this class then does nothing.
    var viewModel: DashboardViewModel? = null
    // Views cached by id in getCachedView. onDestroyView empties it, so views of a destroyed
    // hierarchy are never handed out again.
    var viewCache: MutableMap<Int?, View?> = mutableMapOf<Int?, View?>()


    // Each usage section has a non-PayG layout and an unlimited layout. Both open the subscribed
    // offers filtered by that section's usage type. The type is read when the click happens, so
    // the latest bindUsageData result decides the filter, and a click does nothing while the type
    // is not a valid value. The PayG layouts get no listener here.
    private fun setUsageClickListeners() {
        requireView().findViewById<LinearLayout?>(R.id.usage_first_section_nonpayg)?.apply {
            setOnClickListener {
                if (Tools.isValidValue(firstSectionUsage?.type)) {
                    openSubscribedOffers(
                        firstSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_first_section_unlimited)?.apply {
            setOnClickListener {
                if (Tools.isValidValue(firstSectionUsage?.type)) {
                    openSubscribedOffers(
                        firstSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_second_section_nonpayg)?.apply {
            setOnClickListener {
                if (Tools.isValidValue(secondSectionUsage?.type)) {
                    openSubscribedOffers(
                        secondSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_second_section_unlimited)?.apply {
            setOnClickListener {
                if (Tools.isValidValue(secondSectionUsage?.type)) {
                    openSubscribedOffers(
                        secondSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_third_section_nonpayg)?.apply {
            setOnClickListener {
                if (Tools.isValidValue(thirdSectionUsage?.type)) {
                    openSubscribedOffers(
                        thirdSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_third_section_unlimited)?.apply {
            setOnClickListener {
                if (Tools.isValidValue(thirdSectionUsage?.type)) {
                    openSubscribedOffers(
                        thirdSectionUsage?.type!!
                    )
                }
            }
        }
    }

    /**
     * Opens every recommended banner whose identifier matches the pending search keyword,
     * then clears the pending search data.
     */
    private fun handleSearchNavigation() {
        // Only a pending search request that is flagged as not coming from the menu, and that
        // carries a valid keyword, is matched against the banners. Any other request is dropped by
        // the reset at the end.
        if (AppStateHolder.instance.objSearchModelRequest != null) {
            if (AppStateHolder.instance.objSearchModelRequest!!.isNotFromMenu != null &&
                AppStateHolder.instance.objSearchModelRequest!!.isNotFromMenu!!) {
                if (Tools.isValidValue(AppStateHolder.instance.objSearchModelRequest?.searchKeyword)) {
                    for (i in 0..<(AppPreferences.getInstance()
                        .recommendedSectionList?.size)!!) {
                        if (Tools.isValidValue(AppPreferences.getInstance()
                                .recommendedSectionList?.get(i)?.banner?.identifier)) {
                            if (
                                AppPreferences.getInstance().recommendedSectionList?.get(i)?.banner?.identifier!! ==
                                    AppStateHolder.instance.objSearchModelRequest?.searchKeyword!!) {
                                // Every banner whose identifier equals the keyword is opened, so
                                // two banners that share an identifier lead to two openBanner
                                // calls.
                                openBanner(
                                    item = AppPreferences.getInstance()
                                    .recommendedSectionList?.get(i)?.banner!!)
                            }
                        }

                    }
                }
            }
        }
        // Cleared on every path, so a search request is handled at most once.
        AppStateHolder.instance.objSearchModelRequest = null
    }

    // Sets hasLiveMatches to true when the live match list held by AppStateHolder has at least one
    // entry, and to false when it is empty or null. It then pushes that state into the cricket
    // tile.
    private fun updateLiveMatchesState(liveMatchList: List<FixtureResponse>?) {
        hasLiveMatches = if (AppStateHolder.instance.getLiveMatchList() != null) {
            AppStateHolder.instance.getLiveMatchList()!!.size > 0
        } else {
            false
        }
        updateMatchLiveState()
    }

    /**
     * Observes the view model and calls the delete-number API when a valid response arrives
     * and the current user is not the parent.
     */
    private fun observeNumberDeletion() {
        // Called for each value of viewModel.childError. A valid value while the host activity is
        // alive, for a user who is not the parent, starts DeleteNumberAPI. The refresh listener is
        // bound to this fragment, so the result reaches it again. Any exception from the call is
        // printed and otherwise ignored.
        val onNumberDeletionObserver: Observer<String?> = object : Observer<String?> {
            override fun onChanged(response: String?) {
                if (Tools.isActivityAlive(this@DashboardFragment.activity) && Tools.isValidValue(
                        response
                    )
                ) {
                    try {
                        if (!DataManager.Companion.instance.isCurrentUserParrent()) {
                            DeleteNumberAPI.DeleteNumberAPI(
                                context = this@DashboardFragment.activity!!,
                                callingScreenName = AnalyticsEventNames.getDeleteNumberKey(),
                                listener = DeleteNumberRefreshListener(
                                    this@DashboardFragment
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        // Observed with the fragment as lifecycle owner. LiveData therefore delivers values only
        // while the fragment is at least started, and removes the observer when the fragment is
        // destroyed.
        viewModel?.childError?.observe(
            this,
            onNumberDeletionObserver
        )
    }

    /**
     * Observes the reward claimed value and forwards "0" as not claimed and "1" as claimed.
     */
    private fun observeRewardStatus() {
        val observer = object : Observer<String?> {
            override fun onChanged(isRewardClaimedValue: String?) {
                // Values other than "0" and "1", including null and empty, leave the reward tiles
                // as they are.
                if (Tools.isValidValue(isRewardClaimedValue) && isRewardClaimedValue.equals("0", true)) {
                    setRewardedClaimed(false)
                } else if (Tools.isValidValue(isRewardClaimedValue) && isRewardClaimedValue.equals("1", true)) {
                    setRewardedClaimed(true)
                }
            }
        }
        viewModel?.rewardClaimed?.observe(this, observer)
    }

    // Builds the second usage section for postpaid users from the bill already stored in
    // DataManager. Remaining is the available credit and total is the credit limit, so an
    // available credit of "1500" against a limit of "5000" is 30 percent, which getProgressColor
    // colors with colorAccent. The unit is empty. formatedTotal holds the raw limit, which
    // bindUsageData formats with commas.
    private fun createPostpaidUsage(): UsageDetails {
        val creditLimit = DataManager.Companion.instance.getUserBalance()?.pospaidBill?.creditLimit
        val availableCredit = DataManager.Companion.instance.getUserBalance()?.pospaidBill?.availableCredit

        val data = UsageDetails(
            title = resources.getString(R.string.out_of_tv),
            formatedRemaining = Tools.formatAmountWithCommas(availableCredit),
            totalTitle = resources.getString(R.string.credit_limit_tv),
            remaining = availableCredit,
            total = creditLimit,
            unit = "",
            formatedTotal = creditLimit
        )
        return data
    }
    // Loads the URL into the round avatar with user_pic_2 as placeholder. When isUpdatedImage is
    // true, the URL is also saved through DataManager. Nothing happens for an invalid URL or when
    // the fragment has no context.
    private fun loadProfileImage(imageUrl: String?, isUpdatedImage: Boolean) {
        if (Tools.isValidValue(imageUrl) && context != null) {
            Tools.loadImageWithPlaceholder(
                context = requireContext(),
                url = imageUrl!!,
                imageView = requireView().findViewById<CircleImageView>(R.id.imageView)!!,
                placeholder = R.drawable.user_pic_2
            )
            if (isUpdatedImage) {
                DataManager.instance.updatedUserProfileImage(
                    requireContext(),
                    imageUrl
                )
            }
        }

    }

    // The toggle is turned on when the Ramzan flag is "1" and prayer alerts are on, or whenever
    // seht/iftar alerts are on. With the flag "0", prayer alerts alone turn it on. Every other
    // case turns it off, and exceptions are swallowed.
    private fun updateIslamicAlertToggle() {
        // Reflects the saved islamic alert settings on the toggle
        try {
            if (recommendedSection != null && recommendedSection?.recommendedSectionTypeForUI != null) {
                val islamicSettingsModel: IslamicSettingsModel? =
                    PrefUtils.getIslamicSettings(activity)

                // Example: flag "0", prayer alerts off and seht/iftar alerts on. The right side of
                // the || is true, so this first branch checks the toggle without the flag being
                // looked at.
                if ((Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("1")
                            && islamicSettingsModel?.isPrayerAlertOn == true) ||
                    islamicSettingsModel?.isSehtIftarAlertOn == true) {
                    requireView().findViewById<SwitchCompat?>(R.id.islamicalert_toggle)?.isChecked =
                        true
                } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals(
                        "0"
                    ) && islamicSettingsModel?.isPrayerAlertOn == true) {
                    requireView().findViewById<SwitchCompat?>(R.id.islamicalert_toggle)?.isChecked =
                        true
                } else {
                    requireView().findViewById<SwitchCompat?>(R.id.islamicalert_toggle)?.isChecked =
                        false
                }
            }
        } catch (ex: Exception) {
        }
    }

    private var isDataLoaded = false
    private var isScrolling = false

    // Rebuilds the banner pager from the view model's current recommended sections. It hides the
    // alert wrapper, detaches the old adapter, stores and optionally shuffles the sections, sets
    // peek padding, creates one BannerFragment per non-null section, starts auto-scroll for more
    // than one banner and logs the first banner. When the view model has no value, only the hide
    // and the detach happen.
    private fun setupBannerSlider() {
        val linearLayout = view?.findViewById<LinearLayout>(R.id.islamAlertSwitchViewWraper)
        linearLayout?.visibility = View.GONE
        try {
            val viewPager = view?.findViewById<RtlViewPager>(R.id.scrollable_banner_viewPager)
            // When the pager view is missing, the !! throws and the outer catch prints it, which
            // ends the setup.
            viewPager!!.adapter = null
            viewModel?.recommendedSections?.value?.let {
                // The sections are stored as a new ArrayList, not as the LiveData's own list
                // object. The shuffle below works on the stored list.
                AppPreferences.getInstance().setRecommendedSections(
                    ArrayList(viewModel?.recommendedSections?.value!!)
                )
                try {
                    // The first section's shuffleFlag decides for the whole list, and only the
                    // exact lowercase "true" matches. Any exception keeps the order as received.
                    if (Tools.isValidValue(
                            viewModel?.recommendedSections?.value?.get(0)?.shuffleFlag)) {
                        if (viewModel?.recommendedSections?.value?.get(0)?.shuffleFlag?.equals("true")!!) {
                            if (AppPreferences.getInstance().getRecommendedSections().size > 0) {
                                Collections.shuffle(AppPreferences.getInstance().getRecommendedSections())
                            }

                        }
                    }
                } catch (e: Exception) {
                }
                // With more than one banner, a negative page margin, clipToPadding off and 90 px
                // of padding on the trailing side let the next banner peek in. The side depends on
                // the layout direction. A single banner gets no padding, and onPageSelected later
                // adjusts the padding per page.
                if (AppPreferences.getInstance().getRecommendedSections().size > 1) {
                    viewPager.pageMargin = -10
                    viewPager.clipToPadding = false
                    if (LanguageHelper.isLtrLanguage(requireContext())) {
                        viewPager.setPadding(0, 0, 90, 0)
                    }else if (LanguageHelper.isRtlLanguage(requireContext())) {
                        viewPager.setPadding(90, 0, 0, 0)
                    }
                } else viewPager.setPadding(0, 0, 0, 0);

                // Null sections get no fragment. The pager then has fewer pages than the stored
                // list has entries.
                val listOfFragment: MutableList<BannerFragment> =
                    ArrayList()
                for (i in AppPreferences.getInstance().getRecommendedSections().indices) {
                    if (AppPreferences.getInstance()
                            .getRecommendedSections().get(i) != null
                    ) listOfFragment.add(
                        BannerFragment.newInstance(
                            AppPreferences.getInstance()
                                .getRecommendedSections()[i]
                        )
                    )
                }
                bannerAdapter = BannerPagerAdapter(childFragmentManager, listOfFragment)
                viewPager.adapter = bannerAdapter
                // Keeping as many offscreen pages as there are sections keeps every BannerFragment
                // alive while the user pages.
                viewPager.offscreenPageLimit =
                    AppPreferences.getInstance().getRecommendedSections().size
                // With this fragment registered, onPageSelected drives the padding, the one-time
                // event logging and the alert toggle placement for each page.
                viewPager.addOnPageChangeListener(this)
                val arrayList = AppPreferences.getInstance().getRecommendedSections()
                if (arrayList?.size != null) {
                    viewPager.offscreenPageLimit = AppPreferences.getInstance().getRecommendedSections()?.size!!
                }

                updateBanner(viewPager.currentItem)
                // Auto-scroll starts only with at least two banners. A failure to start is
                // ignored, and the pager then stays manual.
                if (AppPreferences.getInstance().getRecommendedSections() != null
                    && AppPreferences.getInstance().getRecommendedSections().size > 1) {
                    try {
                        startBannerAutoScroll()
                    } catch (e: Exception) {
                    }
                }

                // The first banner is shown right away, so its event is tracked here
                if (AppPreferences.getInstance().getRecommendedSections()?.get(0) != null) {
                    // The first banner is on screen without a page change, so it is logged here
                    // and its value recorded. onPageSelected then skips it when page 0 is selected
                    // again.
                    if (Tools.isValidValue(AppPreferences.getInstance()?.getRecommendedSections()?.get(0)?.eventValue)) {
                        logScrollableBannerEvent(AppPreferences.getInstance()?.getRecommendedSections()?.get(0)?.eventValue)
                        eventValues.add(AppPreferences.getInstance()?.getRecommendedSections()?.get(0)?.eventValue!!)
                    }
                }
                updateBanner(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // With more than one linked account, the switch-number list opens. Otherwise a verify-number
    // dialog is shown, and on confirm VerifyNumberActivity starts with the recharge OTP use case
    // and RESULT_CODE_ADD_NUMBER as request code. onAddNumberClick reaches this only for non-guest
    // logins, and exceptions are swallowed.
    private fun handleRechargeClick() {
        try {
            val linkedAccounts = DataManager.getInstance().userData?.linkedAccounts
            if (linkedAccounts != null && linkedAccounts.size > 1) {
                showSwitchNumberList()
            } else if (Tools.isActivityAlive(activity)) {
                DialogHelper.showVerifyNumberDialog(activity, object : DialogHelper.ConfirmActionListener {
                    override fun onConfirm() {
                        if (Tools.isActivityAlive(activity)) {
                            TecAnalytics.trackSource(AnalyticsEvents.sourceName())
                            val bundle = Bundle()
                            bundle.putString("request_otp_type", VerifyPinActivity.useCaseRecharge)
                            (activity as OldDashboardActivity).startNewActivityForResult(
                                activity as OldDashboardActivity, VerifyNumberActivity::class.java, VerifyNumberActivity.RESULT_CODE_ADD_NUMBER, bundle
                            )

                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    // Resets the recharge button to its dimension width, then lays out by advance eligibility.
    // Shown and eligible uses the enabled look, shown but not eligible uses the dimmed look, and
    // not shown hides the block and stretches the button to full width.
    private fun updateRechargeButton() {
        val rechargeBtn = view?.findViewById<JazzButton>(R.id.dashboard_recharge_button)
        rechargeBtn?.layoutParams?.width = context?.resources?.getDimension(R.dimen.selfcare_recharge_button_width)?.toInt()!!
        val symeBexConfig = Tools.getSymeBexEligibility()

        if (symeBexConfig.isSymeBexShown) {
            if (symeBexConfig.isSymeBexEligible) {
                updateSymeBexViews()
            } else {
                showDisabledSymeBex()
            }
        } else {
            showFullWidthRechargeButton()
        }
    }

    // Each failed offer emission opens the advance offer dialog again for that offer, with this
    // fragment as its listener.
    private fun observeOfferFailure() {
        viewModel?.offerFailure?.observe(this, Observer { offerObject: OfferObject ->
            SymeBexDialogs.showOfferDialog(context, offerObject, this)
        })
    }

    private fun showFullWidthRechargeButton() {
        view?.findViewById<View>(R.id.include_jazz_advance)?.visibility = View.GONE
        view?.findViewById<JazzButton>(R.id.dashboard_recharge_button)?.layoutParams?.width =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    // Dims the label, then loads the corner icon and background from the configured disabled URLs
    // when they are valid. Otherwise it uses local disabled drawables and makes the block visible.
    // With remote images the block's visibility is not touched here; for SVG URLs the
    // loadTileImage callback shows it.
    private fun showDisabledSymeBex() {
        context?.let {
            val symeBexLayout = view?.findViewById<View>(R.id.include_jazz_advance)
            symeBexLayout?.findViewById<JazzRegularTextView>(R.id.txtSymeBex)?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.jazzadvancedimtext)
            )

            val config = AppStateHolder.instance.getSymeBexConfiguration()
            if (config != null && Tools.isValidValue(config.disableCornerIconURL)) {
                loadTileImage(config.disableCornerIconURL!!, symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexCorner)!!)
            } else {
                if (symeBexLayout?.visibility != View.VISIBLE) symeBexLayout?.visibility = View.VISIBLE;
                // Left-to-right layouts take the left star; every other direction takes the right
                // star.
                if (LanguageHelper.isLtrLanguage(requireContext())) {
                    symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexCorner)?.setImageResource(R.drawable.ic_jazz_advance_star_left_disable)
                } else {
                    symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexCorner)?.setImageResource(R.drawable.ic_jazz_advance_star_right_disable)
                }
            }

            if (config != null && Tools.isValidValue(config.disableButtonBackgroundURL)) {
                loadTileImage(config.disableButtonBackgroundURL!!, symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexBackground)!!)
            } else {
                if (symeBexLayout?.visibility != View.VISIBLE) symeBexLayout?.visibility = View.VISIBLE;
                val backgroundImage = symeBexLayout?.findViewById<ImageView>(R.id.imgSymeBexBackground)

                backgroundImage?.setImageResource(R.drawable.ic_bg_symebex_disable)
            }
        }
    }

    // The info dialog opens only when the user is both eligible and flagged as having availed.
    // Every other combination shows the already-availed dialog.
    private fun onSymeBexClick(view: View?) {
        val symeBexConfig = Tools.getSymeBexEligibility()
        if (symeBexConfig.isSymeBexEligible) {
            if (symeBexConfig.isUserAvailedSymeBex) {
                showSymeBexInfoDialog()
            } else {
                SymeBexDialogs.showAlreadyAvailedDialog(context)
            }
        } else {
            SymeBexDialogs.showAlreadyAvailedDialog(context)
        }
    }

    // The network and no-connectivity codes are mapped to localized messages, and any other text
    // is shown as received, all with status "-2". A null value reaches showErrorPopup, which shows
    // nothing for null.
    private fun observeErrorText() {
        viewModel?.errorText?.observe(this, Observer { errorText ->
            when (errorText) {
                AppConstants.networkErrorCode ->
                    showErrorPopup(resources.getString(R.string.error_msg_network), "-2")
                AppConstants.noInternetErrorCode ->
                    showErrorPopup(resources.getString(R.string.error_msg_no_connectivity), "-2")
                else -> showErrorPopup(errorText, "-2")
            }
        })
    }
    private var currentPage = 0
    private val ANIMATION_DURATION: Long = 500

    // URLs that are null, empty or the literal "null" in any case are ignored. A URL containing
    // ".svg" in any case, such as one ending in ".SVG", goes through justLoadImageForSymeBex,
    // whose callback makes the advance block visible. Any other URL loads with no placeholder.
    private fun loadTileImage(imgUrl: String?, ivTiles: ImageView) {
        if (context != null && imgUrl != null && !imgUrl.equals(
                "",
                ignoreCase = true
            ) && !imgUrl.equals("null", ignoreCase = true)
        ) {
            if (imgUrl.contains(".svg", ignoreCase = true)) {
                val dashboardActivity = context as OldDashboardActivity
                GlideImageHttpsUrl(
                    requireContext(),
                    imgUrl,
                    ivTiles,
                    0
                )
                    .justLoadImageForSymeBex(activity, Uri.parse(imgUrl), ivTiles, object :
                        GlideImageHttpsUrl.symeBexListener {
                        override fun onCallBack() {
                            getCachedView(R.id.include_jazz_advance)?.visibility = View.VISIBLE
                        }
                    })
            } else {
                GlideImageHttpsUrl(
                    requireContext(),
                    imgUrl,
                    ivTiles,
                    0
                )
                    .loadImageWithoutPlaceholder()
            }
        }
    }

    // The success path of the dashboard request. A non-null value is stored, its Islamic
    // configuration is copied into the app config, the banner delay is updated, the ecare name is
    // derived and saved, the views are populated, and the name is shown in the navigation view.
    // The dashboard type and recharge-button layout steps below run for null values too.
    private fun observeDashboardData() {

        viewModel?.dashboardLiveData?.observe(this, Observer {
            it?.let { data ->
                DashboardFragment.data = data
                data.islamicConfigurations?.let {
                    AppStateHolder.appConfig().islamicConfiguration = data.islamicConfigurations
                }
                data.appConfigurations?.let {
                    // scrollbannerTime must be whole seconds written as digits, since toInt parses
                    // it directly. For example, "8" gives a delay of 8000 ms.
                    if (Tools.isValidValue(it.scrollbannerTime)) {
                        val scrollbannerTime = data.appConfigurations?.scrollbannerTime
                        val bannerDelay = scrollbannerTime?.toInt()
                        bannerDelay?.let { delay ->
                            this@DashboardFragment.bannerDelay = delay * 1000
                        }
                    }


                }

                // Success Scenario
                val ecareName = if (DataManager.instance.isPrepaid()) {
                    if (data.prepaid?.completeUsage?.rates != null && Tools.isValidValue(data.prepaid?.completeUsage?.rates?.ecareName)) data.prepaid?.completeUsage?.rates?.ecareName!!
                    else ""
                } else {
                    if (data.postpaid?.completeUsage?.rates != null && Tools.isValidValue(data.postpaid?.completeUsage?.rates?.ecareName))
                        data.postpaid?.completeUsage?.rates?.ecareName!!
                    else ""
                }

                // The name is saved before populateDashboard runs, so anything that reads it from
                // DataManager during population already sees the new value.
                DataManager.instance.updatedEcareNameData(
                    context!!,
                    ecareName
                )
                // Passes the same object just stored in the companion field, which
                // openSubscribedOffers and the usage-rate clicks read later.
                populateDashboard(DashboardFragment.data)
                if (Tools.isActivityAlive(activity)) {
                    (activity as OldDashboardActivity).showingEcareNameInNavigationView(ecareName)
                }
            }
            // A null emission passes a null type, and applyDashboardType returns without changes.
            val type = if (it != null) it.dashboardType else null
            applyDashboardType(type)

            // Tools.isPrepaidWithDeeplinkTile decides whether the advance block can appear at all.
            // When it is false, the button always spans the full width.
            if (Tools.isPrepaidWithDeeplinkTile()) {
                updateRechargeButton()
            } else
                showFullWidthRechargeButton()

        })

    }

    // A new adapter is built each time the list has tiles. An empty list leaves any existing
    // adapter in place.
    private fun setupSegmentationAdapter() {
        if (tilesList != null && tilesList!!.size > 0) {
            segmentationAdapter = PrimaryTilesAdapter(tilesList, activity!!, this)
            binding?.dashboardContainer?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.adapter =
                segmentationAdapter
        }
    }

    // Mirrors the loading state into the host activity's view model. A null or false value clears
    // it, and the cast assumes an OldDashboardActivity host.
    private fun observeLoading() {
        viewModel?.loadingState?.observe(this, Observer {
            if (Tools.isActivityAlive(activity)) {
                if (it != null && it) {
                    (activity as OldDashboardActivity).mActivityViewModel.isLoading.set(true)
                } else {
                    (activity as OldDashboardActivity).mActivityViewModel.isLoading.set(false)
                }
            }
        })
    }

    // The value must hold a title and a body joined by the separator. For example, "Done" plus the
    // separator plus "Recharged" gives the title "Done" and the body "Recharged". The OK action
    // goes to a listener bound to this fragment, and the current prepaid balance is passed along.
    private fun observeAppendedMessage() {
        viewModel?.recommendedSuccess?.observe(this, Observer {
            // Message holds the title and the body joined by "keyActionType"
            val bodyMessage: String = it!!.split("keyActionType")[1]
            val title: String = it.split("keyActionType")[0]
            DialogHelper.showRechargeDialog(
                context, DataManager.instance.getUserBalance()?.prepaidBalance?.balance, title,
                bodyMessage, LocationPermissionDialogListener(this)
            )
        })
    }

    // Uses the same title and body split as observeAppendedMessage, but the dialog gets an
    // EmptyOkButtonListener instead of the fragment-bound one.
    private fun observeSuccessPopUp() {
        viewModel?.showSuccessPopUp?.observe(this, Observer {
            val bodyMessage: String = it!!.split("keyActionType")[1]
            val title: String = it.split("keyActionType")[0]
            DialogHelper.showRechargeDialog(
                context, DataManager.instance.getUserBalance()?.prepaidBalance?.balance, title,
                bodyMessage, EmptyOkButtonListener()
            )
        })
    }

    private fun observeFixtures() {
        viewModel?.cricketFixtures?.observe(this, Observer { fixtureList ->
            updateLiveMatchesState(fixtureList)
        })
    }

    // A non-empty prayer timing list re-arms the prayer alarms, but only when the stored city code
    // equals 1001. Any exception is ignored.
    private fun observePrayerTimes() {
        viewModel?.prayerTimings?.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                try {
                    if (IslamicSettingsStore.getCityCode(context)!!.equals((1001))) {
                        IslamicAlertManager.cancelPrayerAlarm(context!!)
                        IslamicAlertManager.refreshPrayerTimings(
                            context!!,
                            AnalyticsEvents2.SEHRENABLED
                        )
                    }
                } catch (exception: Exception) {
                }
            }
        })
    }

    // A response with a non-empty message is shown with status "1", while the error paths use
    // "-2".
    private fun observeSymeBex() {
        viewModel?.symeBexResponse?.observe(this, Observer {
            if (it != null) {
                if (Tools.isValidValue(it.msg)) {
                    var status = "1"

                    showErrorPopup(it.msg, status)
                }
            }
        })
    }

    // Each new section list clears the stored sections. When a pager and adapter already exist, it
    // detaches the adapter and removes every pending auto-scroll callback so the old loop stops
    // before setupBannerSlider builds the new pager.
    private fun observeRecommendedSections() {
        viewModel?.recommendedSections?.observe(this, Observer {
            if (it != null) {
                try {
                    AppPreferences.getInstance().getRecommendedSections().clear()
                    if ((getCachedView(R.id.scrollable_banner_viewPager) as? RtlViewPager) != null && bannerAdapter != null
                    ) {
                        (getCachedView(R.id.scrollable_banner_viewPager) as? RtlViewPager)?.adapter =
                            null //Empty pager adapter
                        handler?.removeCallbacksAndMessages(null) //Empty Handler
                    }
                    setupBannerSlider()
                } catch (e: Exception) {

                }

            }
        })
    }

    // Only sets the flag. The cricket tile changes only after updateMatchLiveState runs.
    private fun markLiveMatchesFlag() {
        try {
            hasLiveMatches = true
        } catch (e: Exception) {
        }
    }

    // Same pattern as observePrayerTimes, for the seht/iftar alarms: a non-empty list re-arms them
    // when the stored city name value equals 1001.
    private fun observeSehrAftar() {
        viewModel?.sehrAftarTimings?.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                try {
                    if (IslamicSettingsStore.getCityName(context!!)!!.equals((1001))) {
                        IslamicAlertManager.cancelSehrAlarm(context!!)
                        IslamicAlertManager.refreshSehrIftarIfRamzan(
                            context!!,
                            AnalyticsEvents2.SEHRENABLED
                        )
                    }
                } catch (exception: Exception) {

                }

            }
        })
    }

    // Compares only the last ten digits of the current and the selected MSISDN. Two forms of one
    // number that differ only in a country prefix count as equal, so no switch happens. On a real
    // switch with an OldDashboardActivity host, the current user instance is killed, the selection
    // is updated and the new user is loaded. The data limit is then reset to 0.0 whenever the host
    // is alive.
    private fun handleSwitchNumber(switchNumberListnerObject: DataItem) {

        AppPreferences.getInstance().setConsiderPrePostAfterDMA(false)

        if (!Tools.compareLastTenDigits(
                (DataManager.instance.getUserData())?.msisdn,
                switchNumberListnerObject.msisdn
            )
        ) {
            if (Tools.isActivityAlive(activity)) {

                if ((activity is OldDashboardActivity)) {

                    (activity as OldDashboardActivity).killCurrentUserInstance(activity as OldDashboardActivity)

                    (activity as OldDashboardActivity).updateSelectedUser()

                    DataManager.instance.updateUserInstance(
                        (activity as OldDashboardActivity),
                        switchNumberListnerObject
                    )
                }

                AppPreferences.getInstance().setUserDataLimit(0.0)

                // Mark the number as changed unless it is the parent number
                if (!DataManager.instance.getParentUserData()?.msisdn.equals(
                        switchNumberListnerObject.msisdn,
                        false
                    )
                ) {
                    AppPreferences.getInstance().setParentAccountNum(true)
                }


            }
        }
    }

    // Only a true value refreshes the usage data; false and null are ignored.
    private fun observeForcedRefresh() {

        viewModel?.getLoadingFlag()?.observe(this, Observer {
            if (it == true)
                refreshUsageData()
        })

    }
    private var usageDetails: UsageDetails? = null

    private var selectedTypeValue: String? = null

    // The third argument of requestForDashboardData is false only when cached dashboard data for
    // the user's type has both its bill or balance and its complete usage, and no refresh is
    // pending. A pending refresh is consumed and sends true. For example, a postpaid user whose
    // cached bill is missing falls through to the last else and sends true.
    private fun refreshUsageData() {
        if (DataManager.instance.isPostpaid() && AppPreferences.instance.dashboardData?.postpaid != null
            && AppPreferences.instance.dashboardData?.postpaid?.bill != null &&
            AppPreferences.instance.dashboardData?.postpaid?.completeUsage != null
        ) {
            if (AppPreferences.instance.isDashboardRefreshPending()) {
                AppPreferences.instance.setDashboardRefreshPending(false)
                viewModel?.let {
                    it.requestForDashboardData(
                        requireActivity(),
                        false,
                        true,
                        false
                    )
                }
            } else {
                viewModel?.let {
                    it.requestForDashboardData(
                        requireActivity(),
                        false,
                        false,
                        false
                    )
                }
            }
        } else {
            if (!DataManager.instance.isPostpaid() && AppPreferences.instance.dashboardData?.prepaid != null
                && AppPreferences.instance.dashboardData?.prepaid?.balance != null
                && AppPreferences.instance.dashboardData?.prepaid?.completeUsage != null
            ) {
                if (AppPreferences.instance.isDashboardRefreshPending()) {
                    AppPreferences.instance.setDashboardRefreshPending(false)
                    viewModel?.let {
                        it.requestForDashboardData(
                            requireActivity(),
                            false,
                            true,
                            false
                        )
                    }
                } else {
                    viewModel?.let {
                        it.requestForDashboardData(
                            requireActivity(),
                            false,
                            false,
                            false
                        )
                    }
                }
            } else {
                viewModel?.let {
                    it.requestForDashboardData(
                        requireActivity(),
                        false,
                        true,
                        false
                    )
                }
            }
        }

        // Package info is requested after every refresh while the fragment is attached.
        if (activity != null) {
            viewModel?.requestPackageInfo(requireActivity())
        }
    }

    /*
    observes user detail
     */

    private fun observeUserDetails() {
        // A parent user always gets the logout confirmation, whatever the scenario. Otherwise the
        // default and segment scenarios, compared without case, save a timestamp, show loading and
        // call DeleteNumberAPI with a loading listener. Any other non-empty scenario saves a
        // timestamp, shows loading and restarts OldDashboardActivity with a cleared stack.
        val userObserver: Observer<UserDetailsModel?> =
            object : Observer<UserDetailsModel?> {
                override fun onChanged(userModelReceive: UserDetailsModel?) {
                    try {
                        if(!Tools.isActivityAlive(activity))
                            return;
                        if (DataManager.instance.isCurrentUserParrent()) {
                            val genericMessage =
                                getString(R.string.generic_message_for_logout_popup)
                            DialogHelper.showConfirmationDialog(
                                activity,
                                "",
                                genericMessage,
                                AppConstants.LogoutTypes.userLogout,
                                LogoutConfirmationListener(this@DashboardFragment),
                                ""
                            )
                        } else if ((userModelReceive != null && Tools.isValidValue(userModelReceive.scenario) && (userModelReceive.scenario
                                ?.equals(
                                    AppConstants.Scenario.getDefaultScenario(),
                                    ignoreCase = true
                                ) == true || userModelReceive.scenario?.equals(
                                AppConstants.Scenario.getSegmentScenario(),
                                ignoreCase = true
                            ) == true))
                        ) {
                            IslamicSettingsStore.saveTimestamp(
                                activity!!,
                                System.currentTimeMillis()
                                    .toString()
                            )
                            viewModel?.loadingState?.postValue(true);
                            DeleteNumberAPI.DeleteNumberAPI(
                                activity!!,
                                AnalyticsEvents2.deleteNumberEvent, DeleteNumberLoadingListener(this@DashboardFragment)
                            )
                        } else if ((userModelReceive != null && Tools.isValidValue(userModelReceive.scenario)) || ((userModelReceive?.scenario?.equals(
                                AppConstants.Scenario.getCnicScenario(),
                                ignoreCase = true
                            )!!
                                    || userModelReceive?.scenario?.equals(
                                AppConstants.Scenario.getNetworkScenario(),
                                ignoreCase = true
                            ) == true || userModelReceive?.scenario?.equals(
                                AppConstants.Scenario.getPackageScenario(),
                                ignoreCase = true
                            ) == true))
                        ) {
                            // any other valid scenario, or a missing one that matches third, fifth or second, restarts the dashboard
                            IslamicSettingsStore.saveTimestamp(
                                activity!!,
                                System.currentTimeMillis().toString()
                            )
                            viewModel?.loadingState?.postValue(true);
                            (activity as OldDashboardActivity).startNewActivityAndClear(
                                activity!!,
                                OldDashboardActivity::class.java
                            )
                        }

                        // The migration event is logged after whichever branch ran, provided
                        // nothing threw before this point.
                        userModelReceive?.let { logUserScenarioEvent(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        viewModel?.userDetails?.observe(this, userObserver)
    }

    // Searches allTilesList for the match LOA tile. When it is found, the host's
    // matchLoa2AndPaidDialogues flow handles it. Otherwise a recharge event is logged and the host
    // opens recharge or bill pay with 1. Both onRechargeClick and onSymeBexRechargeClicked arrive
    // here.
    private fun showRechargeDialog() {
        var dashboardTiles: TilesListItem? = null
        val mTilesList = AppStateHolder.instance.allTilesList
        if (mTilesList != null && mTilesList.size > 0) {
            for (i in mTilesList.indices) {
                val `object` = AppStateHolder.instance.allTilesList
                if (`object` != null && `object`[i].identifier
                        .equals(DashboardIdentifiers.matchLoaIdentifier())
                ) {
                    dashboardTiles = `object`[i]
                    break
                }
            }
        }
        if (Tools.isActivityAlive(activity)) {
            if (dashboardTiles != null) {
                (activity as OldDashboardActivity).matchLoa2AndPaidDialogues(
                    dashboardTiles
                )
            } else {
                (activity as OldDashboardActivity).logRechargeEvent(
                    RechargeAnalyticsEvents.rechargeEvent
                )
                (activity as OldDashboardActivity).goToRechargeOrBillPay(
                    1
                )
            }
        }
    }

    // Asks the view model to reload the name and MSISDN, then shows the stored profile image and
    // saves it again. Without a valid image, the avatar and the banner both get placeholders. If
    // anything fails, the banner falls back to the default user background.
    private fun refreshProfileImage() {
        try {
            viewModel?.loadUserNameAndMsisdn()
            if (Tools.isValidValue(DataManager.instance.userData?.profileImage)) {
                loadProfileImage(DataManager.instance.userData?.profileImage!!, true)
            } else {
                val profileImage =
                    view!!.findViewById<View>(R.id.imageView) as CircleImageView
                Tools.setPlaceholderImage(
                    profileImage,
                    R.drawable.user_pic_2
                )
                val bannerImage =
                    view!!.findViewById<View>(R.id.banner_image_view) as ImageView
                Tools.setPlaceholderImage(bannerImage, R.drawable.bg_default_user)
            }
        } catch (e: Exception) {
            (view!!.findViewById<View>(R.id.banner_image_view) as ImageView)
                .setImageResource(R.drawable.bg_default_user)
            e.printStackTrace()
        }
    }

    /*
    logs scenario event
     */

    private fun logUserScenarioEvent(userDetailsModel: UserDetailsModel?) {
        // All three fields, scenario, oldValue and newValue, must be non-null even for the default
        // and segment scenarios, which use fixed labels. The network, CNIC and package scenarios
        // build the reason from migration_reason with the old and new values. The matches are
        // exact and case-sensitive, and an unmatched scenario leaves the action empty, so nothing
        // is logged.
        try {
            if (userDetailsModel != null) {
                if (userDetailsModel.scenario != null && userDetailsModel.oldValue != null
                    && userDetailsModel.newValue != null
                ) {
                    var action: String? = ""
                    var reason = ""
                    if (userDetailsModel.scenario == AppConstants.Scenario.getDefaultScenario()) {
                        action = MigrationEvents.primaryEvent
                        reason = MigrationEvents.primaryLabel
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.getSegmentScenario()) {
                        action = MigrationEvents.secondaryEvent
                        reason = MigrationEvents.secondaryLabel
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.getNetworkScenario()) {
                        action = MigrationEvents.migrationEvent
                        reason = getString(
                            R.string.migration_reason, userDetailsModel.oldValue,
                            userDetailsModel.newValue
                        )
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.getCnicScenario()) {
                        action = MigrationEvents.reasonEvent
                        reason = getString(
                            R.string.migration_reason, userDetailsModel.oldValue,
                            userDetailsModel.newValue
                        )
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.getPackageScenario()) {
                        action = MigrationEvents.tertiaryEvent
                        reason = getString(
                            R.string.migration_reason, userDetailsModel.oldValue,
                            userDetailsModel.newValue
                        )
                    }

                    if (Tools.isValidValue(action) && Tools.isValidValue(reason))
                        LogEvents.logMigration(
                            action,
                            reason
                        )
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    // A positive count is stored as text and written into the notifications tile, so a count of 3
    // shows "3". Zero or null leaves the tile as it is.
    private fun observeUnreadCount() {
        val whatsNewObserver: Observer<Int?> = object : Observer<Int?> {
            override fun onChanged(whatNewCount: Int?) {
                if (whatNewCount != null && whatNewCount > 0) {
                    setSelectedFiqh(whatNewCount.toString())
                    updateNotificationCount(cachedMessage)
                }
            }
        }
        viewModel?.whatsNewCount?.observe(this, whatsNewObserver)
    }


    private fun trackTitleAnalytics(title: String) {
        val eventMap: HashMap<String, String> = HashMap()
        eventMap[AnalyticsKeys.titleKey] = title
        TecAnalytics.trackAccountEvent(eventMap)
    }

    // Builds a full-circle arc. A background series covering 0 to max is shown at once, with zero
    // delay and duration. An optional progress series follows, drawn in the given color, or in
    // slate grey at full length when the usage is unlimited. The progress is first clamped to max.
    // The line widths come from AppStateHolder.
    private fun setupArcView(
        mContext: Context?,
        fullArcView: DecoView,
        max: Float,
        initialProgress: Float,
        maxBarColor: Int,
        progressBarColor: Int,
        isCircleAnim: Boolean,
        isPayG: Boolean,
        isUnlimited: Boolean,
        isfreeBalanceUseCase: Boolean
    ) {

        var progress = initialProgress
        fullArcView.deleteAll()
        // Example: max 10 with progress 12 clamps to 10, a full arc.
        if (max < progress) {
            progress = max
        }
        var progressColor = progressBarColor

        if (isUnlimited) {
            progressColor = ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
            progress = max
        }

        try {
            val series1 = SeriesItem.Builder(maxBarColor)
                .setRange(0f, max, max)
                .setInitialVisibility(false)
                .setLineWidth(AppStateHolder.instance.getTrackColor())
                .build()
            fullArcView.addSeries(series1)
        } catch (e: Exception) {
            ViewScreenLogger.log(ViewScreenLogger.getStatusText(), e.message!!)
        }

        // Spans the full 360 degrees, starting at angle 0.
        fullArcView.configureAngles(360, 0)
        fullArcView.setRotation(0f)

        fullArcView.addEvent(
            DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .build()
        )

        // the progress arc is drawn for free balance use cases, or for non-PayG usage with some progress
        if (isfreeBalanceUseCase || !isPayG && progress > 0) {
            // && binds tighter than ||. A progress arc is therefore drawn for any free-balance
            // case, and otherwise only for non-PayG usage above zero, so a PayG section without
            // free balance shows just the grey background.
            if (isCircleAnim) {
                val editedSeries = SeriesItem.Builder(progressColor)
                    .setRange(0f, max, 0f)
                    .setLineWidth(AppStateHolder.instance.getFillColor())
                    .setSpinDuration(animationDuration)
                    .build()
                // The index returned by addSeries is what the DecoEvent targets when it animates
                // this series from 0 up to the progress value.
                val series2Index = fullArcView.addSeries(editedSeries)

                fullArcView.addEvent(
                    DecoEvent.Builder(progress)
                        .setIndex(series2Index)
                        .setDelay(0L)
                        .build()
                )
                editedSeries.addArcSeriesItemListener(EmptySeriesItemListener())
            } else {
                val series2 = SeriesItem.Builder(ContextCompat.getColor(mContext!!, progressBarColor))
                    .setRange(0f, max, progress)
                    .setLineWidth(AppStateHolder.instance.getFillColor())
                    .build()
                fullArcView.addSeries(series2)
            }
        }
    }

    // Switches to the first linked account whose isPrimary is "1" in any case. With no primary
    // account, nothing happens. onRefreshRequested calls this.
    private fun selectPrimaryAccount() {
        var model: DataItem? = null
        val accountsCount: Int = DataManager.instance.userData?.linkedAccounts?.size!!
        for (i in 0 until accountsCount) {
            if (DataManager.instance.userData?.linkedAccounts?.get(i)
                    ?.isPrimary?.equals("1", ignoreCase = true)!!
            ) {
                model = DataManager.instance.userData?.linkedAccounts?.get(i)
                break
            }
        }
        if (model != null) {
            switchNumber(model)
        }
    }

    private fun setRewardedClaimed(isRewardedClaimed: Boolean) {
        // The claimed state is kept for the reward tiles, which are updated right after.
        isRewardClaimed = isRewardedClaimed
        updateRewardClaimedState()
    }
    private var selectedPosition = 0

    // The enabled counterpart of showDisabledSymeBex. It sets a white label, then uses the
    // configured corner and background URLs when they are valid, or the local enabled drawables
    // with the block made visible.
    private fun updateSymeBexViews() {
        context?.let {
            if (getCachedView(R.id.include_jazz_advance) != null) {
                getCachedView(R.id.include_jazz_advance)?.findViewById<JazzRegularTextView>(R.id.txtSymeBex)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            }
            val appPreferences = AppPreferences
            if(AppStateHolder.instance.getSymeBexConfiguration() !== null && Tools.isValidValue(AppStateHolder.instance.getSymeBexConfiguration()?.cornerIconURL)) {
                loadTileImage(
                    AppStateHolder.instance.getSymeBexConfiguration()?.cornerIconURL!!,
                    getCachedView(R.id.include_jazz_advance)?.findViewById(R.id.imgSymeBexCorner)!!
                )
            } else {
                if (getCachedView(R.id.include_jazz_advance)?.visibility != View.VISIBLE) {
                    getCachedView(R.id.include_jazz_advance)?.visibility = View.VISIBLE
                }

                if (LanguageHelper.isRightToLeft(requireContext())){
                    getCachedView(R.id.include_jazz_advance)?.findViewById<ImageView>(R.id.imgSymeBexCorner)
                        ?.setImageResource(R.drawable.ic_jazz_advance_star_left_enable)
                } else {
                    getCachedView(R.id.include_jazz_advance)?.findViewById<ImageView>(R.id.imgSymeBexCorner)
                        ?.setImageResource(R.drawable.ic_jazz_advance_star_right_enable)
                }
            }

            if (AppStateHolder.instance.getSymeBexConfiguration() !== null && Tools.isValidValue(AppStateHolder.instance.getSymeBexConfiguration()?.buttonBackgroundURL)) {
                loadTileImage(
                    AppStateHolder.instance.getSymeBexConfiguration()?.buttonBackgroundURL!!,
                    getCachedView(R.id.include_jazz_advance)?.findViewById(R.id.imgSymeBexBackground)!!
                )
            } else {
                if (getCachedView(R.id.include_jazz_advance)?.visibility != View.VISIBLE) {
                    getCachedView(R.id.include_jazz_advance)?.visibility = View.VISIBLE
                }
                getCachedView(R.id.include_jazz_advance)?.findViewById<ImageView>(R.id.imgSymeBexBackground)
                    ?.setImageResource(R.drawable.ic_bg_symebex_enable)

            }
        }
    }


    // Order matters here. The balance model, built from the prepaid balance and the postpaid bill
    // (either may be null), goes into DataManager first, because updateBalanceViews and
    // createPostpaidUsage read it back. Guest logins also pass the notification count to the host.
    // Any exception is swallowed, leaving later steps undone.
    private fun populateDashboard(dashboardData: Data) {
        try {
            if (Tools.isActivityAlive(activity)) {

                val userBalanceModel = UserBalanceModel(
                    dashboardData.prepaid?.balance?.let { dashboardData.prepaid?.balance } ?: null,
                    dashboardData.postpaid?.bill?.let { dashboardData.postpaid?.bill } ?: null
                )
                DataManager.getInstance().setUserBalance(userBalanceModel)
                TecAnalytics.setBalanceProperty(activity)
                refreshProfileImage()
                updateBalanceViews()
                bindUsageData(dashboardData)
                if (DataManager.getInstance().isNonJazzLogin()) {
                    (activity as OldDashboardActivity).setNotificationCount(dashboardData.notificationsCount)
                }

            }
        } catch (e: Exception) {

        }
    }


    // Pads the linked accounts with blank entries. Two accounts get three blanks, making five
    // entries; five accounts get none; seven accounts are shown as they are. An empty or missing
    // list gets four blanks from the loop below.
    private fun showSwitchNumberList() {
        var list = ArrayList<DataItem>()
        if (DataManager.getInstance().userData?.linkedAccounts != null) {
            list = ArrayList(DataManager.getInstance().userData?.linkedAccounts!!)
        }
        // Pad the linked accounts with empty entries so the dialog shows the free slots
        if (list.size <= 5 && list.size > 0) {
            for (i in 0 until 5 - list.size) {
                list.add(
                    DataItem(
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                    )
                )
            }
        } else if (list.size < 5) {
            // Reached only for an empty list, and 0..3 adds four blank entries.
            for (i in 0..3) {
                list.add(
                    DataItem(
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                    )
                )
            }
        }

        if (Tools.isActivityAlive(activity)) {

            SwitchNumberDialogs.showNumberList(
                activity!!,
                list,
                object : SwitchNumberListener {
                    // A selected entry with a valid MSISDN switches to that number, provided the
                    // network is up. A blank slot starts the add-number verification instead, with
                    // the add-number OTP use case.
                    override fun onNumberSelected(switchNumberListnerObject: DataItem?) {
                        if (Tools.isActivityAlive(activity)
                        ) {
                            if (switchNumberListnerObject !== null && Tools.isValidValue(
                                    switchNumberListnerObject.msisdn
                                )
                            ) {
                                if (Tools.isNetworkConnected(activity!!)) {
                                    switchNumber(switchNumberListnerObject)
                                } else {
                                    DialogHelper.showErrorDialog(
                                        activity!!, getString(R.string.error_msg_no_connectivity), "-2", null, null
                                    )
                                }
                            } else {
                                TecAnalytics.trackSource(
                                    AnalyticsEvents.default
                                )

                                val extras = Bundle()
                                extras.putString(
                                    "request_otp_type",
                                    VerifyPinActivity.useCaseAddNumber
                                )
                                (activity as OldDashboardActivity).startNewActivityForResult(
                                    activity as OldDashboardActivity,
                                    VerifyNumberActivity::class.java,
                                    VerifyNumberActivity.RESULT_CODE_ADD_NUMBER,
                                    extras
                                )
                            }
                        }
                    }

                    // Opens ManageNumberActivity with request code 8000.
                    override fun onAddNumber() {
                        if (Tools.isActivityAlive(activity)) {

                            (activity as OldDashboardActivity).startNewActivityForResult(
                                activity as OldDashboardActivity,
                                ManageNumberActivity::class.java,
                                8000
                            )
                        }
                    }
                })
        }
    }

    // Runs only for a live host and a non-empty type. The default banner drawable is set before
    // the remote image loads, so a previous user's banner is not left showing. The title is sent
    // as an account event, and type "2" skips DashboardHelper.applyBannerStyle.
    private fun applyDashboardType(dashboardType: DashboardType?) {

        if (Tools.isActivityAlive(activity) && dashboardType != null && Tools.isValidValue(dashboardType.dashboardType)) {
            if (Tools.isValidValue(dashboardType.bannerImage)) {
                (getCachedView(R.id.banner_image_view) as ImageView).setImageResource(R.drawable.bg_default_user)
                Tools.loadImageWithPlaceholder(
                    requireActivity(),
                    dashboardType.bannerImage!!,
                    getCachedView(R.id.banner_image_view) as ImageView,
                    R.drawable.bg_default_user
                )
            }
            if (Tools.isValidValue(dashboardType.title)) {
                trackTitleAnalytics(dashboardType.title!!)
            }
            when (dashboardType.dashboardType) {
                TYPE_TWO -> {
                    // no banner style for this type
                }
                else -> DashboardHelper.applyBannerStyle(context)
            }
        }
    }

    // Reads the balance model set by populateDashboard. Postpaid shows the bill label, total,
    // unpaid amount, last refresh time and a button text chosen by the official flag. Prepaid
    // shows the label and balance, as plain text for guest logins or as a MoneyTextView otherwise,
    // and then applies the low-balance styling.
    private fun updateBalanceViews() {
        activity?.let {
            if (!requireActivity().isFinishing) {
                if (DataManager.instance.isPostpaid()) {
                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.billLabel)) {
                        (getCachedView(R.id.your_balance_tv) as JazzRegularTextView).text = DataManager.instance.userBalance?.pospaidBill?.billLabel
                    }

                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.totalBill)) {
                        (getCachedView(R.id.balancePostpaid) as MoneyTextView).amount = (Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.pospaidBill?.totalBill))
                        try {
                            (getCachedView(R.id.balancePostpaid) as MoneyTextView).contentDescription = Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.pospaidBill?.totalBill).toString()
                        } catch (ex: Exception) {
                        }
                    }
                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.unpaid)) {
                        (getCachedView(R.id.unpaid_bill) as JazzRegularTextView).text = "${resources.getString(R.string.unpaid_bill_tv)} ${getString(R.string.ruppess_tag)}${Tools.formatAmountWithCommas(DataManager.instance.userBalance?.pospaidBill?.unpaid)}"
                    }
                    if (Tools.isValidValue(DataManager.instance.userBalance?.pospaidBill?.lastRefresh)) {
                        (getCachedView(R.id.last_update) as JazzRegularTextView).text = "${resources.getString(R.string.last_update_tv)} ${DataManager.instance.userBalance?.pospaidBill?.lastRefresh}"
                    }

                    if (DataManager.instance.isPostpaidOffcial()) {
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton?)?.text = resources.getString(R.string.postpaid_official_button_text)
                    } else {
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton?)?.text = resources.getString(R.string.postpaid_paybill_balance)
                    }

                } else {
                    if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balanceLabel)) {
                        (getCachedView(R.id.your_balance_tv) as JazzRegularTextView).text = DataManager.instance.userBalance?.prepaidBalance?.balanceLabel
                    }

                    if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balance)) {
                        try {
                            if (DataManager.instance.isNonJazzLogin()) {
                                try {
                                    (getCachedView(R.id.balanceGuestPrepaid) as JazzBoldTextView).visibility = View.VISIBLE
                                    (getCachedView(R.id.balancePrepaid) as MoneyTextView).visibility = View.GONE
                                    (getCachedView(R.id.balanceGuestPrepaid) as JazzBoldTextView).text = "${context?.resources?.getString(R.string.lbl_rs)} ${DataManager.instance.userBalance?.prepaidBalance?.balance}"
                                }catch (ex:Exception){
                                    ex.printStackTrace()
                                }
                            } else {
                                (getCachedView(R.id.balanceGuestPrepaid) as JazzBoldTextView).visibility = View.GONE
                                (getCachedView(R.id.balancePrepaid) as MoneyTextView).visibility = View.VISIBLE
                                (getCachedView(R.id.balancePrepaid) as MoneyTextView?)?.amount = (Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.prepaidBalance?.balance))
                                try {
                                    (getCachedView(R.id.balancePrepaid) as MoneyTextView?)?.contentDescription = Tools.toFloatOrMinusOne(DataManager.instance.userBalance?.prepaidBalance?.balance).toString()
                                } catch (ex: Exception) {
                                }
                                Tools.setBalanceTextSize(context, getCachedView(R.id.balancePrepaid) as MoneyTextView?)
                            }
                        } catch (ex: Exception) {

                        }
                    }
                    (getCachedView(R.id.dashboard_recharge_button) as JazzButton?)?.text = resources.getString(R.string.prepaid_recharge)

                    // Warn the user when the prepaid balance is below the threshold limit
                    if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balance)) {
                        if (Tools.isValidValue(DataManager.instance.userBalance?.prepaidBalance?.balanceThresholdLimit)) {
                            // Example: a balance of "45.5" under a threshold of "50" shows the
                            // caution icon and a red button with white text. A missing balance or
                            // threshold falls to the normal style.
                            if (Tools.toDoubleOrZero(DataManager.instance.userBalance?.prepaidBalance?.balance) < Tools.toDoubleOrZero(DataManager.instance.userBalance?.prepaidBalance?.balanceThresholdLimit)) {
                                (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.VISIBLE
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.red_recharge_rounded_button)
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                            } else {
                                (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.GONE
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.recharge_button)
                                (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                            }
                        } else {
                            (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.GONE
                            (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.recharge_button)
                            (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                        }
                    } else {
                        (getCachedView(R.id.prepaid_caution) as ImageView).visibility = View.GONE
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setBackgroundResource(R.drawable.recharge_button)
                        (getCachedView(R.id.dashboard_recharge_button) as JazzButton).setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                    }
                }
            }
        }
    }


    // When a parent-prepaid tile exists and the user is a non-guest parent prepaid user, this
    // requests the daily reward status. The answer returns through rewardClaimed to
    // observeRewardStatus. The loop stops at the first tile that leads to a request.
    private fun checkParentPrepaidTile() {

        if (AppStateHolder.instance.allTilesList != null && AppStateHolder.instance.allTilesList?.size!! > 0) {
            for (i in AppStateHolder.instance.allTilesList!!.indices) {
                if (AppStateHolder.instance.allTilesList?.get(i) != null) {
                    if (AppStateHolder.instance.allTilesList?.get(i)?.identifier.equals(DashboardIdentifiers.parentPrepaidIdentifier, false)) { // Parent Check
                        if (!DataManager.instance.isNonJazzLogin() && DataManager.instance.isParentPrepaid()) {
                            autoScrollEnabled = true
                            viewModel?.requestForGetDailyRewardClaimedStatus(context as OldDashboardActivity)
                            break
                        }
                    }
                }
            }

        }

    }

    /**
     * Binds the cumulative usage of the dashboard response to the three usage sections
     * and reports the usage values as analytics user properties.
     */
    private fun bindUsageData(dashboardData: Data?) {
        // All three sections are reset first, so a section missing from new data is hidden instead
        // of keeping old usage. Postpaid shows data, credit and calls; prepaid shows data, calls
        // and SMS, or free balance in place of SMS. Each valid value is also set as an analytics
        // user property.
        firstSectionUsage = null
        secondSectionUsage = null
        thirdSectionUsage = null
        var isFreeBalanceUseCase = false
        val tools = Tools
        if (DataManager.getInstance().isPostpaid()) {
            firstSectionUsage = dashboardData?.postpaid?.cumulativeUsage?.data
            // The postpaid credit section is built locally from the stored bill. Postpaid SMS
            // values only reach analytics and are never displayed.
            secondSectionUsage = createPostpaidUsage()
            thirdSectionUsage = dashboardData?.postpaid?.cumulativeUsage?.call
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.usageTitle))
                usage_section_title?.text = dashboardData?.postpaid?.cumulativeUsage?.usageTitle
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataRemainingKey,
                    dashboardData?.postpaid?.cumulativeUsage?.data?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataTotalKey,
                    dashboardData?.postpaid?.cumulativeUsage?.data?.total!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesRemainingKey,
                    dashboardData?.postpaid?.cumulativeUsage?.call?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesTotalKey,
                    dashboardData?.postpaid?.cumulativeUsage?.call?.total!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsRemainingKey,
                    dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsTotalKey,
                    dashboardData?.postpaid?.cumulativeUsage?.sms?.total!!
                )
        } else {
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.usageTitle))
                usage_section_title?.text = dashboardData?.prepaid?.cumulativeUsage?.usageTitle
            firstSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.data
            secondSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.call
            thirdSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.sms
            // A free balance with a remaining value takes the place of the SMS usage in the third section
            try {
                if (dashboardData?.prepaid?.cumulativeUsage?.freeBalance != null) {
                    if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.formatedRemaining)) {
                        thirdSectionUsage = dashboardData?.prepaid?.cumulativeUsage?.freeBalance
                        // The flag reaches only the third arc. There it makes the arc use the real
                        // total as its maximum and draws the progress even for PayG usage.
                        isFreeBalanceUseCase = true
                    } else {
                        isFreeBalanceUseCase = false
                    }
                } else {
                    isFreeBalanceUseCase = false
                }
            }catch (e: Exception){
                isFreeBalanceUseCase = false
            }

            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataRemainingKey,
                    dashboardData?.prepaid?.cumulativeUsage?.data?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.dataTotalKey,
                    dashboardData?.prepaid?.cumulativeUsage?.data?.total!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesRemainingKey,
                    dashboardData?.prepaid?.cumulativeUsage?.call?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.minutesTotalKey,
                    dashboardData?.prepaid?.cumulativeUsage?.call?.total!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsRemainingKey,
                    dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining!!
                )
            if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.total))
                TecAnalytics.setUserProperty(
                    requireContext(),
                    TecAnalytics.smsTotalKey,
                    dashboardData?.prepaid?.cumulativeUsage?.sms?.total!!
                )
            try{
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining))
                    TecAnalytics.setUserProperty(
                        requireContext(),
                        TecAnalytics.freeBalanceRemainingKey,
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining!!
                    )
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total))
                    TecAnalytics.setUserProperty(
                        requireContext(),
                        TecAnalytics.freeBalanceTotalKey,
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total!!
                    )
            }catch (e:Exception){}
        }

        // Each section writes its title and a total line, with null total fields first replaced by
        // "". It puts the icon on the side that matches the layout direction, then shows one of
        // the PayG, non-PayG or unlimited layouts and draws its arc.
        usage_remaining_inner.visibility = View.VISIBLE
        if (firstSectionUsage != null) {
            firstUsageMainView.visibility = View.VISIBLE
            usage_first_section_title.text = firstSectionUsage?.title
            if (firstSectionUsage?.totalTitle == null) {
                firstSectionUsage?.totalTitle = ""
            }
            if (firstSectionUsage?.formatedTotal == null) {
                firstSectionUsage?.formatedTotal = ""
            }
            usage_first_section_total?.text = getString(
                R.string.total_value_dashboard_usage,
                firstSectionUsage?.totalTitle,
                tools.formatAmountWithCommas(firstSectionUsage?.formatedTotal)
            )

            if(tools.isActivityAlive(activity)) {
                if(LanguageHelper.isRightToLeft(requireActivity())) {
                    (usage_first_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getTileIcon(firstSectionUsage?.type),
                        0
                    )
                } else {
                    (usage_first_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        getTileIcon(firstSectionUsage?.type),
                        0,
                        0,
                        0
                    )
                }
            }
            val color = ResourcesCompat.getColor(resources, R.color.slate_Grey,null)
            // PayG sections get a grey arc with a maximum of 10 and no progress series. Non-PayG
            // sections take the color from getProgressColor for both the remaining text and the
            // arc.
            if (firstSectionUsage?.usageType.equals("payg")) {
                usage_first_section_payg.visibility = View.VISIBLE
                usage_first_section_nonpayg.visibility = View.GONE
                usage_first_section_unlimited.visibility = View.GONE

                usage_first_section_remaining_payg?.text =
                    tools.formatAmountWithCommas(firstSectionUsage?.formatedRemaining)
                usage_first_section_unit_payg?.text = firstSectionUsage?.formatedRemainingUnit
                animateUsageArc(dynamicArcView1,color,firstSectionUsage!!,true)
            } else {
                usage_first_section_payg.visibility = View.GONE
                usage_first_section_nonpayg.visibility = View.VISIBLE
                usage_first_section_unlimited.visibility = View.GONE

                usage_first_section_remaining_nonpayg?.text =
                    tools.formatAmountWithCommas(firstSectionUsage?.formatedRemaining)
                usage_first_section_unit_nonpayg?.text = firstSectionUsage?.formatedRemainingUnit
                val progressColorInt = getProgressColor(firstSectionUsage?.remaining, firstSectionUsage?.total)
                usage_first_section_remaining_nonpayg.setTextColor(progressColorInt)
                animateUsageArc(dynamicArcView1,progressColorInt,firstSectionUsage!!,false)
            }

            // Checked after the arc is drawn, so "1" replaces whichever layout was chosen and
            // shows the unlimited text as the total.
            if (firstSectionUsage?.isUnlimited.equals("1")) {
                usage_first_section_payg.visibility = View.GONE
                usage_first_section_nonpayg.visibility = View.GONE
                usage_first_section_unlimited.visibility = View.VISIBLE
                usage_first_section_total.text = resources.getString(R.string.unlimited)
            }

        } else {
            // INVISIBLE keeps the section's space in the layout, so the other sections do not
            // move.
            firstUsageMainView.visibility = View.INVISIBLE
        }
        if (secondSectionUsage != null) {
            secondUsageMainView.visibility = View.VISIBLE
            usage_second_section_title?.text = secondSectionUsage?.title
            if (secondSectionUsage?.totalTitle == null) {
                secondSectionUsage?.totalTitle = ""
            }
            if (secondSectionUsage?.formatedTotal == null) {
                secondSectionUsage?.formatedTotal = ""
            }
            usage_second_section_total?.text = getString(
                R.string.total_value_dashboard_usage,
                secondSectionUsage?.totalTitle,
                tools.formatAmountWithCommas(secondSectionUsage?.formatedTotal)
            )

            if(tools.isActivityAlive(activity)) {
                if(LanguageHelper.isRightToLeft(requireActivity())) {
                    (usage_second_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getTileIcon(secondSectionUsage?.type),
                        0
                    )
                } else {
                    (usage_second_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        getTileIcon(secondSectionUsage?.type),
                        0,
                        0,
                        0
                    )
                }
            }
            val color = ResourcesCompat.getColor(resources, R.color.slate_Grey,null)
            // Prepaid calls follow the same PayG, non-PayG and unlimited rules as the other
            // sections. The postpaid credit section always uses the PayG layout, but it is colored
            // and drawn as non-PayG so that the used share of credit shows.
            if(DataManager.getInstance().isPrepaid()) {

                if (secondSectionUsage?.usageType.equals("payg")) {
                    usage_second_section_payg.visibility = View.VISIBLE
                    usage_second_section_nonpayg.visibility = View.GONE
                    usage_second_section_unlimited.visibility = View.GONE

                    usage_second_section_remaining_payg?.text =
                        tools.formatAmountWithCommas(secondSectionUsage?.formatedRemaining)
                    usage_second_section_unit_payg?.text = secondSectionUsage?.formatedRemainingUnit
                    animateUsageArc(dynamicArcView2,color,secondSectionUsage!!,true)
                } else {
                    usage_second_section_payg.visibility = View.GONE
                    usage_second_section_nonpayg.visibility = View.VISIBLE
                    usage_second_section_unlimited.visibility = View.GONE

                    usage_second_section_remaining_nonpayg?.text =
                        tools.formatAmountWithCommas(secondSectionUsage?.formatedRemaining)
                    usage_second_section_unit_nonpayg?.text =
                        secondSectionUsage?.formatedRemainingUnit
                    val progressColorInt = getProgressColor(secondSectionUsage?.remaining, secondSectionUsage?.total)
                    usage_second_section_remaining_nonpayg.setTextColor(progressColorInt)
                    animateUsageArc(dynamicArcView2,progressColorInt,secondSectionUsage!!,false)
                }

                if (secondSectionUsage?.isUnlimited.equals("1")) {
                    usage_second_section_payg.visibility = View.GONE
                    usage_second_section_nonpayg.visibility = View.GONE
                    usage_second_section_unlimited.visibility = View.VISIBLE
                    usage_second_section_total?.text = resources.getString(R.string.unlimited)
                }
            } else {
                usage_second_section_payg.visibility = View.VISIBLE
                usage_second_section_nonpayg.visibility = View.GONE
                usage_second_section_unlimited.visibility = View.GONE
                val progressColorInt = getProgressColor(secondSectionUsage?.remaining, secondSectionUsage?.total)
                usage_second_section_remaining_payg.setTextColor(progressColorInt)
                usage_second_section_remaining_payg?.text =
                    tools.formatAmountWithCommas(secondSectionUsage?.formatedRemaining)
                usage_second_section_unit_payg?.text = secondSectionUsage?.formatedRemainingUnit
                animateUsageArc(dynamicArcView2,progressColorInt,secondSectionUsage!!,false)
             }
        } else {
            secondUsageMainView.visibility = View.INVISIBLE
        }
        if (thirdSectionUsage != null) {
            thirdUsageMainView.visibility = View.VISIBLE
            usage_third_section_title?.text = thirdSectionUsage?.title
            if (thirdSectionUsage?.totalTitle == null) {
                thirdSectionUsage?.totalTitle = ""
            }
            if (thirdSectionUsage?.formatedTotal == null) {
                thirdSectionUsage?.formatedTotal = ""
            }
            usage_third_section_total?.text = getString(
                R.string.total_value_dashboard_usage,
                thirdSectionUsage?.totalTitle,
                tools.formatAmountWithCommas(thirdSectionUsage?.formatedTotal)
            )

            if(tools.isActivityAlive(activity)) {
                if(LanguageHelper.isRightToLeft(requireActivity())) {
                    (usage_third_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        getTileIcon(thirdSectionUsage?.type),
                        0
                    )
                } else {
                    (usage_third_section_title as JazzBoldTextView?)?.setCompoundDrawablesWithIntrinsicBounds(
                        getTileIcon(thirdSectionUsage?.type),
                        0,
                        0,
                        0
                    )
                }
            }
            val color = ResourcesCompat.getColor(resources, R.color.slate_Grey,null)
            if (thirdSectionUsage?.usageType.equals("payg")) {
                usage_third_section_payg.visibility = View.VISIBLE
                usage_third_section_nonpayg.visibility = View.GONE
                usage_third_section_unlimited.visibility = View.GONE
                // formatNumber is tried first. If it throws, the same value is formatted with
                // formatAmountWithCommas instead.
                try {
                    usage_third_section_remaining_payg?.text =
                        tools.formatNumber(thirdSectionUsage?.formatedRemaining)
                }catch (e: Exception){
                    usage_third_section_remaining_payg?.text =
                        tools.formatAmountWithCommas(thirdSectionUsage?.formatedRemaining)
                }
                usage_third_section_unit_payg?.text = thirdSectionUsage?.formatedRemainingUnit
                animateUsageArcWithFreeBalance(dynamicArcView3,color,thirdSectionUsage!!,true,isFreeBalanceUseCase)
            } else {
                usage_third_section_payg.visibility = View.GONE
                usage_third_section_nonpayg.visibility = View.VISIBLE
                usage_third_section_unlimited.visibility = View.GONE

                usage_third_section_remaining_nonpayg?.text =
                    tools.formatAmountWithCommas(thirdSectionUsage?.formatedRemaining)
                usage_third_section_unit_nonpayg?.text = thirdSectionUsage?.formatedRemainingUnit
                val progressColorInt = getProgressColor(thirdSectionUsage?.remaining, thirdSectionUsage?.total)
                usage_third_section_remaining_nonpayg.setTextColor(progressColorInt)
                animateUsageArc(dynamicArcView3,progressColorInt,thirdSectionUsage!!,false)
            }

            if (thirdSectionUsage?.isUnlimited.equals("1")) {
                usage_third_section_payg.visibility = View.GONE
                usage_third_section_nonpayg.visibility = View.GONE
                usage_third_section_unlimited.visibility = View.VISIBLE
                usage_third_section_total?.text = resources.getString(R.string.unlimited)
            }

        } else {
            thirdUsageMainView.visibility = View.INVISIBLE
        }
    }

    /*
        Requests what's new content when the list of tiles contains the what's new tile
    */
    private fun checkTileAndLoad() {
        // When tilesList holds the what's-new tile and the host is alive, the view model is asked
        // for what's-new content. Its count comes back through whatsNewCount to
        // observeUnreadCount.
        var tileFound = false
        if (!(tilesList.isNullOrEmpty())) {
            for (i in 0..tilesList!!.size - 1) {
                if (tilesList!![i] != null && tilesList!![i].identifier.equals(DashboardIdentifiers.getWhatsNewIdentifier(), false)) {
                    tileFound = true
                    break
                }
            }
        }

        if (tileFound) {
            if (Tools.isActivityAlive(activity)) {
                if ((DataManager.instance.isNonJazzLogin())) {
                    if (viewModel != null)
                        viewModel!!.requestWhatsNew((activity as OldDashboardActivity?)!!) // when user is non jazz
                } else {
                    if (viewModel != null)
                        viewModel!!.requestWhatsNew((activity as OldDashboardActivity?)!!)
                }
            }
        }
    }


    // The arc maximum is 10 for PayG usage or a zero total, unless this is free balance; otherwise
    // it is the parsed total. For example, a total of "2048" with "512" remaining draws a quarter
    // arc, while a zero total gives a maximum of 10 and any remaining above 10 is clamped to a
    // full arc.
    private fun updateUsageArc(usageDetails: UsageDetails?, isPayG: Boolean, dynamicArcView: DecoView, progressColor: Int, isfreeBalanceUseCase: Boolean) {
        val total = Tools.toFloatOrMinusOne(usageDetails?.total)
        val remaining = Tools.toFloatOrMinusOne(usageDetails?.remaining)
        val isUnlimited = usageDetails?.isUnlimited.equals("1", false)
        var arcMaxTotal = if (!isfreeBalanceUseCase && (isPayG || total == 0F)) 10F else total
        setupArcView(requireActivity(), dynamicArcView, arcMaxTotal, remaining, ResourcesCompat.getColor(resources, R.color.bg_color, null),
            progressColor, true, isPayG, isUnlimited, isfreeBalanceUseCase)

    }

    // Missing values are logged as "-". A selected fiqh containing "Jaf" in any case is logged as
    // the Jafri value, and anything else as the other-fiqh value. Exceptions are ignored.
    fun logFiqhChange(fiqhSelected: String?, fiqhChangeFrom: String?) {
        try {
            val firebaseAnalytics = HashMap<String, String>()
            if (Tools.isValidValue(fiqhChangeFrom)) {
                firebaseAnalytics.put(FiqhEventKeys.changedFromKey(), fiqhChangeFrom!!)
            } else {
                firebaseAnalytics.put(FiqhEventKeys.changedFromKey(), "-")
            }

            if (Tools.isValidValue(fiqhSelected)) {
                if (fiqhSelected!!.contains("Jaf", true)) {
                    firebaseAnalytics.put(FiqhEventKeys.selectedFiqhKey(), FiqhEventKeys.jafriValue())
                } else {
                    firebaseAnalytics.put(FiqhEventKeys.selectedFiqhKey(), FiqhEventKeys.otherFiqhValue())
                }
            } else {
                firebaseAnalytics.put(FiqhEventKeys.selectedFiqhKey(), "-")
            }


            LogEvents.sendTrackedEvent(firebaseAnalytics)
        } catch (e: Exception) {
        }

    }

    // More than one linked account shows the dropdown icon, matching handleRechargeClick, which
    // then opens the switch list. Otherwise the add icon is shown.
    fun updateAddNumberIcon() {
        if (DataManager.instance.getUserData()?.linkedAccounts != null && DataManager.instance.getUserData()?.linkedAccounts!!.size > 1) {
            requireView().findViewById<ImageView>(R.id.add_icon)?.setImageResource(R.drawable.adown)
        } else {
            requireView().findViewById<ImageView>(R.id.add_icon)?.setImageResource(R.drawable.add)

        }

    }

    // The pending flag is cleared before the dialog opens, so repeated onResume calls show it only
    // once. Feedback opens ShareFeedBackActivity, and rating logs the fixed rating value.
    fun showShareFeedback(context: Context) {
        if (Tools.isActivityAlive(activity) && AppStateHolder.instance.isFeedbackDialogPending()) {
            AppStateHolder.instance.setFeedbackDialogPending(false)

            ActivityHelper.showFeedbackDialog(context, object : ActivityHelper.Callback {
                override fun onFeedbackSelected() {
                    if (Tools.isActivityAlive(activity))
                        (activity as OldDashboardActivity).startNewActivity(activity!!, ShareFeedBackActivity::class.java)
                }

                override fun onRatingSelected() {

                    trackRating(FeedbackRatingKeys.ratingValue())

                }

            })


        }
    }

    // Refreshes the add/switch icon. After a number was added, the switch list opens so the user
    // can pick it.
    override fun onLinkedNumbersChanged(isAfterAddedNumner: Boolean) {
        updateAddNumberIcon()
        if (isAfterAddedNumner) {
            showSwitchNumberList()
        }
    }

    // Each city list emission copies the saved Islamic settings into a fresh model, forces the
    // toggle on, and may apply defaults from the Ramzan flag. It saves only when defaults were
    // applied, then opens the settings dialog. The AtomicReferences are shared with
    // IslamicSettingsCallback, which receives the previous toggle state and the settings.
    fun observeIslamicSettings() {

        viewModel?.islamicCities?.observe(this, object : Observer<ArrayList<IslamicCityModel>> {
            override fun onChanged(prayerList: ArrayList<IslamicCityModel>) {

                var model = PrefUtils.getIslamicSettings(activity)
                val settingsDeliverable = AtomicReference<IslamicSettingsModel?>(IslamicSettingsModel())
                if (model?.fiqahName != null) {
                    settingsDeliverable.get()!!.fiqahName = model?.fiqahName
                }
                if (model?.fiqh != null) {
                    settingsDeliverable.get()!!.fiqh = model?.fiqh
                }
                if (model?.cityModel != null) {
                    settingsDeliverable.get()!!.cityModel = model?.cityModel
                }

                if (model != null && model.isPrayerAlertOn != null) {
                    settingsDeliverable.get()!!.isPrayerAlertOn = model.isPrayerAlertOn!!
                }
                if (model != null && model.isSehtIftarAlertOn != null) {
                    settingsDeliverable.get()!!.isSehtIftarAlertOn = model.isSehtIftarAlertOn!!
                }
                if (model != null && model.alarmPrayerIdForNotification != null) {
                    settingsDeliverable.get()!!.alarmPrayerIdForNotification = model.alarmPrayerIdForNotification!!
                }
                val settings = settingsDeliverable.get()
                if (view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle) != null) {
                    val oldCheckValue = AtomicReference<Boolean?>(false)
                    val cachedCityMapMayBeExpired = AtomicReference<Boolean?>(false)
                    var loadingDefaultValues = false
                    try {
                        oldCheckValue.set(false)
                        cachedCityMapMayBeExpired.set(false)
                        if (view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.isChecked!!) {
                            oldCheckValue.set(true)
                        }
                    } catch (e: Exception) {
                    }
                    val isTimeOnly = AtomicReference<Boolean?>(false)
                    var isNotSetByDefault = false

                    try {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                        cachedCityMapMayBeExpired.set(true)
                        // Example: flag "1" with both alerts off turns both on and marks the
                        // values as loaded defaults. With flag "0", seht/iftar goes off and prayer
                        // goes on whatever it was before. Both cases lead to the save below.
                        if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("1", false) && settings != null && settings.isSehtIftarAlertOn != null && settings.isPrayerAlertOn != null && !(settings.isPrayerAlertOn || settings.isSehtIftarAlertOn)) {
                            settings.isSehtIftarAlertOn = true
                            settings.isPrayerAlertOn = true
                            loadingDefaultValues = true
                        } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("0", false) &&
                                settings != null && settings.isPrayerAlertOn != null) {
                            settings.isSehtIftarAlertOn = false
                            settings.isPrayerAlertOn = true
                            isNotSetByDefault = true
                        }
                    } catch (e: Exception) {
                    }

                    // only changed defaults are saved
                    if (loadingDefaultValues || isNotSetByDefault) {
                        try {
                            PrefUtils.saveIslamicSettings(activity, settings)
                        } catch (e: Exception) {
                        }
                    }

                    view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    cachedCityMapMayBeExpired.set(true)
                    val isAuto = AtomicReference<Boolean?>(false)

                    // The dialog gets the original saved model together with the two default
                    // flags, so it can tell stored choices from the defaults just applied.
                    FiqhDialogs.instance.showSettingsDialog(activity!!, AppStateHolder.instance.getIslamicCities() as ArrayList<IslamicCityModel>, model, loadingDefaultValues, isNotSetByDefault, IslamicSettingsCallback(isTimeOnly, this@DashboardFragment, settingsDeliverable, isAuto, cachedCityMapMayBeExpired, oldCheckValue, model))

                }


            }
        })

    }

    // Acts only while the toggle is visible. It checks it for prayer alerts under flag "1", for
    // seht/iftar alerts under any flag, or for prayer alerts under flag "0"; otherwise it unchecks
    // it. Exceptions are ignored.
    override fun applyIslamicToggleState(mainActivity: Activity) {

        try {
            var settings = view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)
            settings?.let {
                if (settings.visibility == View.VISIBLE) {
                    val model = PrefUtils.getIslamicSettings(activity)

                    if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("1", false) && model != null && model?.isPrayerAlertOn != null && model?.isPrayerAlertOn!!) {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    } else if (model != null && model.isSehtIftarAlertOn != null && model.isSehtIftarAlertOn!!) {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("0", false) && model != null && model?.isPrayerAlertOn != null && model?.isPrayerAlertOn!!) {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(true)
                    } else {
                        view?.findViewById<SwitchCompat>(R.id.islamicalert_toggle)?.setChecked(false)
                    }

                }
            }
        } catch (e: Exception) {

        }


    }

    // Computes remaining over total as a percentage after removing commas. Above 50 gives slate
    // grey, above 25 up to 50 gives the accent color, and 25 or less gives colorPrimaryMid. For
    // example, "1,200" of "2,000" is 60, which is grey. Null inputs count as 0 and get
    // colorPrimaryMid. A zero total divides to infinity or NaN and ends up grey, and a parse
    // failure is grey too.
    fun getProgressColor(currentAmount: String?, totalAmount: String?): Int {
        try {
            val arcProgress = if (currentAmount != null && totalAmount != null) {
                (currentAmount.replace(",", "").toFloat() / totalAmount.replace(",", "").toFloat()).times(100)
            } else {
                0F
            }
            return when {
                (arcProgress > 50F) -> ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
                (arcProgress <= 50F && arcProgress > 25F) -> ResourcesCompat.getColor(resources, R.color.colorAccent, null)
                (arcProgress <= 25F) -> ResourcesCompat.getColor(resources, R.color.colorPrimaryMid, null)
                else -> ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
            }
        } catch (e: Exception) {
            return ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
        }
    }


    override fun onHeaderClicked(view: View) {
        if (Tools.isActivityAlive(activity)) {
            (activity as OldDashboardActivity).onNavigationMenuButtonClick(view)
        }
    }

    // Matches the usage type without case: calls, SMS, credit limit or data. Null or unknown types
    // get the data icon.
    fun getTileIcon(title: String?): Int {
        return when {
            title.equals("Call", true) || title.equals(AnalyticsStrings.callsTitle(), true) -> R.drawable.ic_line_call
            title.equals("SMS", true) -> R.drawable.ic_line_sms
            title.equals("Credit Limit", true) -> R.drawable.ic_line_limit
            title.equals("Data", true) -> R.drawable.ic_line_data
            else -> R.drawable.ic_line_data
        }
    }

    // Stores the count text that observeUnreadCount then writes into the notifications tile.
    fun setSelectedFiqh(s: String) {
        cachedMessage = s
    }


    // Observers and the first data request are registered only on a fresh start. The tiles, the
    // Islamic settings observer, the registration in AppStateHolder, the deletion and advance
    // observers and the advance click are set up on every call; after a restore, viewModel is
    // null, so those two observers register nothing.
    override fun init(savedInstanceState: Bundle?) {


        if (savedInstanceState == null) {
            viewModel = ViewModelProviders.of(this).get(DashboardViewModel::class.java)

            getDataBinding()?.let {
                it.setViewModel(viewModel)
                it.setFragment(this)
            }

            observeLoading()
            observeDashboardData()
            observeErrorText()
            observeOfferFailure()
            setUsageClickListeners()
            observeForcedRefresh()

            try {
                observeRecommendedSections()
            } catch (e: Exception) {
            }



            try {

                    observeSuccessPopUp()

                    observeAppendedMessage()


            } catch (e: Exception) {
            }


            observeSehrAftar()
            observePrayerTimes()
            observeUnreadCount()
            observeUserDetails()
            refreshUsageData()
            updateAddNumberIcon()
            // Clears any saved amount left from an earlier visit.
            AppStateHolder.instance.setSavedAmount(0.0)

            // Uses the companion data, which may still hold the previous response before the new
            // request returns.
            applyDashboardType(data?.dashboardType)



            try {
                // The seht/iftar screen tracker runs on a background thread through anko's
                // doAsync.
                doAsync(task = DashboardSehrIftarScreenTracker)

            } catch (e: Exception) {
            }


            observeFixtures()
            observeRewardStatus()


        }
        // Tiles already held by AppStateHolder fill the grid at once, without waiting for a new
        // response.
        if (AppStateHolder.instance.getDashboardTiles() != null && AppStateHolder.instance.getDashboardTiles()?.size!! > 0) {
            updateTilesList(AppStateHolder.instance.getDashboardTiles()!!)
        }


        observeIslamicSettings()

        try {
            // Registers this instance in AppStateHolder so other screens can reach it.
            AppStateHolder.instance.setDashboardFragment(this@DashboardFragment)
        } catch (e: Exception) {
        }

        observeNumberDeletion()
        observeSymeBex()
        setupSymeBexClick()
    }

    // Guests get an alert. A user whose type matches the prepaid type, compared without case, gets
    // the prepaid consumption; any other valid type gets the postpaid one. Each case also passes
    // the filter type, back button value 1 and the analytics key. With an invalid user type
    // nothing opens.
    fun openSubscribedOffers(type: String) {
        if (Tools.isActivityAlive(activity)) {
            if (DataManager.instance.isNonJazzLogin()) {
                (activity as OldDashboardActivity).showGuestUserAlertDialog()
            } else if (Tools.isValidValue(DataManager.instance.getUserData()?.type)) {
                if (DataManager.instance.getUserData()?.type.equals(AppConstants.prepaidType(), true)) {
                    val bundle = Bundle()
                    if (data?.prepaid?.completeUsage?.consumption != null) {
                        bundle.putParcelable("CompleteUsage_Consumption", data?.prepaid?.completeUsage?.consumption)
                    }
                    bundle.putString("FilterType", type)
                    bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
                    bundle.putString(AnalyticsKeys.getBundleKey(), AnalyticsKeys.getBundleValue())
                    (activity as OldDashboardActivity).startNewActivity(activity as OldDashboardActivity, SubscribedOffersActivity::class.java, bundle)
                } else {
                    val bundle = Bundle()
                    if (data?.postpaid?.completeUsage?.consumption != null) {
                        bundle.putParcelable("CompleteUsage_Consumption", data?.postpaid?.completeUsage?.consumption)
                    }
                    bundle.putString("FilterType", type)
                    bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
                    bundle.putString(AnalyticsKeys.getBundleKey(), AnalyticsKeys.getBundleValue())
                    (activity as OldDashboardActivity).startNewActivity(activity as OldDashboardActivity, SubscribedOffersActivity::class.java, bundle)
                }
            }
        }
    }

    // Uses setValue instead of postValue, so the loading state changes at once; LiveData requires
    // setValue on the main thread.
    override fun ShowLoader(isShowLoder: Boolean) {
        viewModel?.loadingState?.value = isShowLoder
    }

    // Linear search of the logged banner values. An invalid identifier returns false.
    fun containsIdentifier(identifier: String): Boolean {

        if (Tools.isValidValue(identifier))
            if (eventValues != null && eventValues!!.size > 0)
                for (i in eventValues!!.indices)
                    if (eventValues!![i] != null && eventValues!![i] == identifier)
                        return true

        return false
    }

    // A null token removes every pending callback and message, which stops the banner auto-scroll.
    fun cancelHandlerCallbacks() {

        try {
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // "ON" or "true", in any case, logs the on value, and any other valid value logs off. A
    // missing type or value is logged as "-", and the action is always the fixed action value.
    fun logSubAlertToggleEvent(subAlertToogleType: String?, toogleValue: String?) {

        try {

            val subAlertToggelEvent = HashMap<String, String>()
            if (Tools.isValidValue(subAlertToogleType))
                subAlertToggelEvent[SubAlertToggleKeys.getToggleTypeKey()] = subAlertToogleType!!
            else
                subAlertToggelEvent[SubAlertToggleKeys.getToggleTypeKey()] = "-"

            if (Tools.isValidValue(toogleValue)) {
                if (toogleValue.equals("ON", true) ||
                        toogleValue.equals("true", true)
                )
                    subAlertToggelEvent[SubAlertToggleKeys.getToggleValueKey()] = SubAlertToggleKeys.getOnValue()
                else
                    subAlertToggelEvent[SubAlertToggleKeys.getToggleValueKey()] = SubAlertToggleKeys.getOffValue()
            } else
                subAlertToggelEvent[SubAlertToggleKeys.getToggleValueKey()] = "-"

            subAlertToggelEvent[SubAlertToggleKeys.getActionKey()] = SubAlertToggleKeys.getActionValue()
            LogEvents.sendOtherEvent(subAlertToggelEvent)

        } catch (e: Exception) {
        }
    }

    // Runs the banner event logging on a background thread.
    fun logScrollableBannerEvent(bannerTitleEN: String?) {
        if (Tools.isValidValue(bannerTitleEN)) {
            try {
                doAsync(task = DashboardFragmentLogScrollableBannerEventClosure(bannerTitleEN!!))
            } catch (e: Exception) {
            }
        }
    }

    fun logMainAlertToggleEvent(mainAlertToogleValue: String?) {

        try {

            val mainAlertToggelEvent = HashMap<String, String>()

            if (Tools.isValidValue(mainAlertToogleValue))
                mainAlertToggelEvent[MainAlertKeys.getToggleValueKey()] = mainAlertToogleValue!!
            else
                mainAlertToggelEvent[MainAlertKeys.getToggleValueKey()] = "-"

            LogEvents.sendTertiaryMapEvent(mainAlertToggelEvent)

        } catch (exp: Exception) {
        }
    }

    // Refreshes are throttled by AUTO_SCROLL_DELAY, which is 10000 ms. A call 3 s after
    // lastRefreshTime returns at once, while one 12 s after proceeds. Guest logins only reload the
    // dashboard. Other users also expire two cached responses and reload package info. Without a
    // network, a no-connectivity message is shown.
    override fun refreshDashboardData() {
        val currentTimeStampLong: Long = System.currentTimeMillis()

        if (currentTimeStampLong - AppStateHolder.instance.lastRefreshTime < AUTO_SCROLL_DELAY)
            return

        AppStateHolder.instance.setRefreshing(true)
        if (Tools.isActivityAlive(activity)) {
                if(Tools.isNetworkConnected(requireActivity())) {
                    if (DataManager.instance.isNonJazzLogin())
                        viewModel?.requestForDashboardData(requireActivity(), true, false, true)
                    else {
                        // Expires the cached entries under these two keys, so the screens that use
                        // them fetch fresh data.
                        NetworkCacheManager.expireCacheData(
                            requireActivity(),
                            "key_subscribed_offer",
                            CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS,
                            CacheUtils.CacheTime.TIME_ZERO_SECOND,
                            false
                        )
                        NetworkCacheManager.expireCacheData(
                            requireActivity(),
                            "key_vas_offers_more_services",
                            CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                            CacheUtils.CacheTime.TIME_ZERO_SECOND,
                            true
                        )
                        viewModel?.requestForDashboardData(requireActivity(), true, false, true)
                        if (activity != null) {
                            viewModel?.requestPackageInfo(requireActivity())
                        }
                    }
                }else{
                    val dialogStr = getString(R.string.error_msg_no_connectivity)
                    DialogHelper.showMessage(dialogStr, requireActivity())
                }
        }
    }


    // Only prepaid users open the rates screen. For other users this click does nothing, unlike
    // openUsageRates.
    override fun onUsageRatesClick(view: View) {
        if (!Tools.isActivityAlive(activity))
            return

            if (DataManager.instance.isPrepaid()) {
            val bundle = Bundle()
            bundle.putParcelable("UsageDetails", data?.prepaid?.completeUsage?.rates)
            (activity as OldDashboardActivity).startNewActivity(activity as OldDashboardActivity, UsageRatesActivity::class.java, bundle)
        }
        }


    // With six spans or fewer, 3 or 6 tiles take 2 spans each and fill rows of three. With 5
    // tiles, positions 3 and 4 take 3 spans each; with 4 tiles, position 3 fills a row; 2 tiles
    // take 3 each; a single tile fills the row. Seven tiles use 12 spans, with 3 spans for the
    // first four and 4 for the last three. Eight tiles use 8 spans, 2 each.
    fun setupGridLayout() {
        if (tilesList.size<=6) {
            gridLayoutManager = CustomGridLayoutManager(context, 6)
            gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (tilesList.size == 6 || tilesList.size == 3) 2 else if (tilesList.size == 5) {
                        if (position == 3 || position == 4) 3 else 2
                    } else if (tilesList.size == 4) {
                        if (position == 3) 6 else 2
                    } else if (tilesList.size == 2) {
                        3
                    } else 6
                }
            })
        } else if (tilesList.size == 7) {
            gridLayoutManager = CustomGridLayoutManager(context, 12)
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (tilesList.size == 7) {
                        if (position == 4 || position==5 || position==6)
                            return 4
                        else
                            return 3
                    } else
                        return 3
                }
            }
        }else if(tilesList.size == 8) {
            gridLayoutManager = CustomGridLayoutManager(context, 8)
            gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (tilesList.size == 8) 2 else {
                        if (tilesList.size == 4) 2 else 8
                    }
                }
            })
        }

        // The manager's own scrolling is turned off before it is attached.
        if (gridLayoutManager != null) {
            gridLayoutManager?.setScrollEnabled(false)

            getDataBinding()?.dashboardLayout?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.layoutManager = gridLayoutManager
        }

        setupSegmentationAdapter()

    }

    // When Tools.checkCallMono() is true, the switch goes through the API. Missing fields are sent
    // as "", success applies the switch locally, and a failure shows its error code. Otherwise the
    // switch is applied locally at once.
    fun switchNumber(switchNumberListnerObject: DataItem) {
        if (Tools.checkCallMono()) {
            val requestSwitchNumber = SwitchNumberRequest()
            //set entity id
            if (Tools.isValidValue(switchNumberListnerObject.entityId)) {
                requestSwitchNumber.switchCustomerId = switchNumberListnerObject.entityId
            } else {
                requestSwitchNumber.switchCustomerId = ""
            }
            //set switch number
            if (Tools.isValidValue(switchNumberListnerObject.msisdn)) {
                requestSwitchNumber.switchNumber = switchNumberListnerObject.msisdn
            } else {
                requestSwitchNumber.switchNumber = ""
            }

            //set type
            if (Tools.isValidValue(switchNumberListnerObject.type)) {
                requestSwitchNumber.switchType = switchNumberListnerObject.type
            } else {
                requestSwitchNumber.switchType = ""
            }

            //set packet info
            if (Tools.isValidValue(switchNumberListnerObject.packageInfo)) {
                requestSwitchNumber.switchPacketInfo = switchNumberListnerObject.packageInfo
            } else {
                requestSwitchNumber.switchPacketInfo = ""
            }

            SwitchNumberRemoteDataSource(context as OldDashboardActivity).requestSwitchNumberApi(requestSwitchNumber, switchNumberListnerObject, object: OnSwitchNumberListener {
                override fun onSwitchNumberFailure(erroCodeString: String) {
                    if (Tools.isValidValue(erroCodeString))
                        showErrorPopup(erroCodeString, "-2")
                }

                override fun onSwitchNumberSuccess(result: SwitchNumberResponse) {
                    handleSwitchNumber(switchNumberListnerObject)

                }
            })
        } else {
            handleSwitchNumber(switchNumberListnerObject)
        }
    }



    // If the LOA-and-paid tile exists, the host's dialog flow runs for it. Otherwise My Account
    // opens with 1.
    override fun onMyAccountClick(view: View) {
        val button: TilesListItem? = AppStateHolder.instance.dashboardTilesList?.find { it.identifier == DashboardIdentifiers.getLoaAndPaidIdentifier() }

        if (Tools.isActivityAlive(activity)) {
            if(button != null)
                (activity as OldDashboardActivity).matchLoa2AndPaidDialogues(button)
            else
                (activity as OldDashboardActivity).goToMyAccount(1)
        }
    }

    private var driftSortedList: ArrayList<String>? = null

    // Finds the first segmentation tile and refreshes only that row of the grid.
    fun refreshSegmentation(){
        if(tilesList!=null && tilesList!!.size>0)
        {
            val size = tilesList!!.size
            for(i in 0 until size)
            {
                if(tilesList!![i]!=null && Tools.isValidValue(tilesList!![i]?.identifier))
                {
                    if(tilesList!![i]?.identifier.equals(AppConfig.segmentationIdentifier))
                    {
                        if(binding?.root?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.adapter!=null){
                            val adapter = binding?.root?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.adapter
                            if (adapter != null) {
                                adapter.notifyItemChanged(i)
                            }
                        }
                        break
                    }
                }
            }
        }
    }

    // Sends the given rating as a service event.
    fun trackRating(ratingGiven: String) {
        val values = HashMap<String, String>()
        values[ServiceRatingEventKeys.ratingKey] = ratingGiven
        TecAnalytics.trackServiceEvent(values)
    }

    /**
     * Prepaid users get the prepaid usage rates from data and everyone else gets the
     * postpaid ones; a null data sends a null parcelable.
     */
    override fun openUsageRates(view: View) {
        if (!Tools.isActivityAlive(activity)) return
        val userData = DataManager.getInstance().userData
        if (userData?.type.equals(AppConstants.prepaidType(), ignoreCase = true)) {
            val bundle = Bundle()
            bundle.putParcelable("UsageDetails", data?.prepaid?.completeUsage?.rates)
            (activity as OldDashboardActivity).startNewActivity(
                (activity as OldDashboardActivity),
                UsageRatesActivity::class.java,
                bundle
            )
        } else {
            val bundle = Bundle()
            bundle.putParcelable("UsageDetails", data?.postpaid?.completeUsage?.rates)
            (activity as OldDashboardActivity).startNewActivity(
                (activity as OldDashboardActivity),
                UsageRatesActivity::class.java,
                bundle
            )
        }

    }


    // Only a banner whose toggleIdentifier matches the alert toggle identifier, in any case, shows
    // the alert toggle. Its right margin follows the position: the first page uses
    // banner_first_right in right-to-left layouts and banner_initial_right otherwise, the last
    // page swaps them, and middle pages use banner_mid_right. With one banner, position 0 takes
    // the first-page branch.
    fun updateBanner(position: Int) {
        if (AppPreferences.getInstance().recommendedSectionList != null && AppPreferences.getInstance().recommendedSectionList!!.size > 0 &&
            Tools.isValidValue(AppPreferences.getInstance().recommendedSectionList?.get(position)?.banner?.toggleIdentifier) && AppPreferences.getInstance().recommendedSectionList?.get(
                position
            )?.banner?.toggleIdentifier!!.equals(
                AppConfig.alertToggleIdentifier, ignoreCase = true
            )
        ) {
            try {
                if ((activity != null) && !requireActivity().isFinishing) {
                    if (Tools.isValidValue(AppPreferences.getInstance().recommendedSectionList?.get(
                            position)?.banner?.showToggle) && AppPreferences.getInstance().recommendedSectionList?.get(
                            position)?.banner?.showToggle.equals(
                            AppConstants.islamicShowToggle, ignoreCase = true
                        ) && Tools.isValidValue(AppPreferences.getInstance().recommendedSectionList?.get(position)?.banner?.toggleIdentifier)
                    ) {
                        (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                            View.VISIBLE
                        val layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                        // the right margin depends on the banner's position and the layout direction
                        if (position == 0) {
                            if (LanguageHelper.isRightToLeft(requireContext())) {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_first_right)
                                        .toInt(),
                                    0
                                )
                            } else {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_initial_right)
                                        .toInt(),
                                    0
                                )
                            }
                        } else if (position > 0 && position < AppPreferences.getInstance().recommendedSectionList!!.size - 1) {
                            layoutParams.setMargins(
                                0,
                                0,
                                context!!.resources.getDimension(R.dimen.banner_mid_right)
                                    .toInt(),
                                0
                            )
                        } else if (position == AppPreferences.getInstance().recommendedSectionList!!.size - 1) {
                            if (LanguageHelper.isRightToLeft(requireContext())) {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_initial_right)
                                        .toInt(),
                                    0
                                )
                            } else {
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    context!!.resources.getDimension(R.dimen.banner_first_right)
                                        .toInt(),
                                    0
                                )

                            }
                        }
                        (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.layoutParams =
                            layoutParams

                        if (Tools.isValidValue(AppPreferences.getInstance().recommendedSectionList?.get(position)?.banner?.toggleTitle)) {
                            (getCachedView(R.id.alert_title) as JazzRegularTextView?)?.text =
                                AppPreferences.getInstance().recommendedSectionList?.get(
                                    position
                                )?.banner?.toggleTitle
                        }

                    } else {
                        (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                            View.GONE
                    }

                } else {
                    (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                        View.GONE
                }
            } catch (ex: Exception) {
            }

            // update switch state
            val islamicSettingsManager = PrefUtils
            // On the first visit the toggle is forced off and isFirst is saved as false. Later
            // visits apply the same rules as updateIslamicAlertToggle.
            var slamicSettingsModel = islamicSettingsManager.getIslamicSettings(activity)
            try {
                if ((slamicSettingsModel != null) && slamicSettingsModel.isFirst) {
                    slamicSettingsModel.isFirst = false
                    islamicSettingsManager.saveIslamicSettings(activity, slamicSettingsModel)
                    (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                        false
                } else {
                    // && binds tighter than ||, so this reads as flag "1" with prayer alerts on,
                    // or seht/iftar alerts on under any flag.
                    if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) &&
                        AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("1") &&
                        slamicSettingsModel != null && slamicSettingsModel.isPrayerAlertOn ||
                        slamicSettingsModel != null && slamicSettingsModel.isSehtIftarAlertOn
                    ) {
                        (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                            true
                    } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfiguration()?.ramzanFlag) &&
                        AppStateHolder.instance.getIslamicConfiguration()!!.ramzanFlag.equals("0") &&
                        slamicSettingsModel != null && slamicSettingsModel.isPrayerAlertOn
                    ) {
                        (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                            true
                    } else {
                        (getCachedView(R.id.islamicalert_toggle) as SwitchCompat?)?.isChecked =
                            false
                    }
                }
            } catch (ex: Exception) {
            }

            // set islamic configuration to show popup here
            try {
                // The success-popup flag is consumed once, and the city list is then requested for
                // the settings dialog.
                if (AppStateHolder.instance.showSuccessPopUp) {
                    AppStateHolder.instance.showSuccessPopUp = false
                    if (Tools.isActivityAlive(activity)) {
                        viewModel?.requestIslamicCity(activity as OldDashboardActivity)
                    }
                }
            } catch (ex: Exception) {
            }

        } else {
            (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout?)?.visibility =
                View.GONE
        }

    }

    // Reopens the tile click gate and consumes the refreshDashboard flag. A pending refresh also
    // redraws the balance and reloads the dashboard. applyIslamicToggleState runs before
    // updateIslamicAlertToggle, so the latter sets the final toggle state when its section is
    // present.
    override fun onResume() {
        super.onResume()
        isAlertToggleChecked = true
        isInitialized = true

        val pref = AppPreferences.getInstance()

        if (pref.refreshDashboard) {
            pref.refreshDashboard = false
            if (pref.isDashboardRefreshPending()) {
                pref.setDashboardRefreshPending(false)
                onDashboardRefresh()
                viewModel?.requestForDashboardData(requireActivity(), true, false, false)
            }
        }

        if (activity != null) {
            applyIslamicToggleState(requireActivity())
        }

        if (context != null) {
            showShareFeedback(requireContext())
        }

        updateIslamicAlertToggle()

        try {
            if (Tools.isActivityAlive(activity)) {
                MessageDialog(
                    requireActivity(),
                    DashboardIdentifiers.getPrayerIdentifier()
                )
            }
        } catch (e: Exception) {

        }
    }

    // Banners are logged again after the fragment next becomes visible.
    override fun onStop() {
        super.onStop()
        eventValues.clear()
    }

    // Stops the auto-scroll. When the stored sections, the adapter and the pager are available, it
    // clears the stored sections, notifies the adapter and detaches it. Exceptions are ignored.
    override fun onDestroy() {
        try {
            handler?.removeCallbacksAndMessages(null)

            val pref = AppPreferences.getInstance()
            if (pref.recommendedSectionList != null && pref.recommendedSectionList!!
                    .size > 0 && bannerAdapter != null
            ) {
                if ((getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager?) != null) {
                    pref.recommendedSectionList!!.clear()
                    bannerAdapter?.notifyDataSetChanged()
                    (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).adapter = null
                }
            }
        } catch (exp: Exception) {

        }
        super.onDestroy()
    }

      // Guests get an alert. Other users go through handleRechargeClick, which either shows the
      // switch list or the add-number flow.
      override fun onAddNumberClick(view: View) {
        if (DataManager.getInstance().isNonJazzLogin()) {
            (activity as OldDashboardActivity).showGuestUserAlertDialog()
        } else {
            handleRechargeClick()
        }
    }

    // With more than one banner, padding depends on position and direction. In a left-to-right
    // layout the first page gets 90 px on the left, the last page 90 px on the right, and middle
    // pages 45 px on each side; right-to-left mirrors the ends. Each banner's event is then logged
    // once, and the alert wrapper is hidden before updateBanner decides whether to show it.
    override fun onPageSelected(position: Int) {
        try {
            if (context != null && (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager?) != null) {
                val pref = AppPreferences.getInstance()
                if (pref.recommendedSectionList != null && pref.recommendedSectionList!!
                        .size > 1
                ) {
                    if (LanguageHelper.isRtl(requireContext())) {
                        if (position == 0) {
                            (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).setPadding(
                                0, 0, 90, 0
                            )
                        } else if (position == pref.recommendedSectionList!!.size - 1) {
                            (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).setPadding(
                                90, 0, 0, 0
                            )
                        } else {
                            (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).setPadding(
                                45, 0, 45, 0
                            )
                        }
                    } else if (LanguageHelper.isLtr(requireContext())) {
                        if (position == 0) {
                            (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).setPadding(
                                90, 0, 0, 0
                            )
                        } else if (position == pref.recommendedSectionList!!.size - 1) {
                            (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).setPadding(
                                0, 0, 90, 0
                            )
                        } else {
                            (getCachedView(R.id.scrollable_banner_viewPager) as RtlViewPager).setPadding(
                                45, 0, 45, 0
                            )
                        }
                    }

                    if (pref.recommendedSectionList!![position] != null && Tools
                            .isValidValue(pref.recommendedSectionList!![position]!!.eventValue) &&
                        !containsIdentifier(pref.recommendedSectionList!![position]!!.eventValue!!)
                    ) {
                        logScrollableBannerEvent(pref.recommendedSectionList!![position]!!.eventValue!!)
                        eventValues.add(pref.recommendedSectionList!![position]!!.eventValue!!)
                    }
                }
            }
            (getCachedView(R.id.islamAlertSwitchViewWraper) as LinearLayout).visibility = View.GONE
            updateBanner(position)
        } catch (e: Exception) {

        }
    }

    // Reloads the profile image and redraws the segmentation tile.
    override fun onDashboardReloaded() {
        refreshProfileImage()
        refreshSegmentation()
    }

    /**
     * Sets the live indicator on the matches tile from the current live matches state.
     */
    fun updateMatchLiveState() {
        // Finds the first tile whose identifier equals the cricket identifier, case-sensitive, and
        // sets matchLive to "1" or "0". It writes the tile back and refreshes only that row.
        // Without the tile nothing changes.
        if (Tools.isActivityAlive(activity)) {
            var matchesIdentifier: TilesListItem? = null
            var index = -1

            if (tilesList != null && tilesList.size > 0) {
                for (item in tilesList.indices) {
                    if (tilesList[item] != null &&
                        tilesList[item].identifier.equals(
                            DashboardIdentifiers.cricketIdentifier(), ignoreCase = false
                        )
                    ) {
                        matchesIdentifier = tilesList[item]
                        index = item
                        break
                    }
                }
            }

            if (hasLiveMatches) {
                matchesIdentifier?.matchLive = "1"
            } else if (matchesIdentifier != null) {
                matchesIdentifier?.matchLive = "0"
            }
            if (index != -1 && tilesList != null && tilesList.size > 0) {
                tilesList[index] = matchesIdentifier!!
                if (binding!!.root.findViewById<RecyclerView?>(R.id.recyclerviewSegmentation)?.adapter != null) {
                    binding!!.root.findViewById<RecyclerView?>(R.id.recyclerviewSegmentation)?.adapter
                        ?.notifyItemChanged(index)
                }
            }
        }
    }

    /** Starts Usage Details Activity on click of completeUsage */
    override fun onUsageDetailsClick(view: View) {
        // Chooses prepaid or postpaid rates by DataManager.isPrepaid and puts a null parcelable
        // when any part of the path is missing. The rates screen opens in both cases.
        if (Tools.isActivityAlive(activity)) {
            if (DataManager.getInstance().isPrepaid()) {
                val bundle = Bundle()
                if (data != null && data != null && data!!
                        .prepaid != null && data!!.prepaid!!.completeUsage != null && (data!!.prepaid!!.completeUsage!!.rates != null ||
                            data!!.prepaid!!.completeUsage!!.rates != null)
                ) {
                    bundle.putParcelable(
                        "UsageDetails",
                        data!!.prepaid!!.completeUsage!!.rates!!
                    )
                } else {
                    bundle.putParcelable("UsageDetails", null)
                }
                (activity as OldDashboardActivity).startNewActivity(
                    activity as OldDashboardActivity,
                    UsageRatesActivity::class.java,
                    bundle
                )
            } else {
                val bundle = Bundle()
                if (data != null && data != null && data!!
                        .postpaid != null && data!!.postpaid!!.completeUsage != null && (data!!.postpaid!!.completeUsage!!.rates != null ||
                            data!!.postpaid!!.completeUsage!!.rates != null)
                ) {
                    bundle.putParcelable(
                        "UsageDetails",
                        data!!.postpaid!!.completeUsage!!.rates!!
                    )
                } else {
                    bundle.putParcelable("UsageDetails", null)
                }
                (activity as OldDashboardActivity).startNewActivity(
                    activity as OldDashboardActivity,
                    UsageRatesActivity::class.java,
                    bundle
                )
            }
        }
    }

    /**
     * Redirect to respective screen on banner item click
     *
     * @param item ScrollableBanner object containing redirection params
     */
    fun openBanner(item: ScrollableBanner?) {
        try {
            // When the identifier is blocked or redirectable, a MessageDialog is shown for it
            // and no redirect happens. Any exception thrown by these checks is swallowed and falls
            // through to the normal redirection.
            if (Tools.isActivityAlive(activity) && Tools.isValidValue(item?.identifier) &&
                (MessageDialog(
                    activity,
                    item?.identifier!!,
                    false
                ).hasPendingPopup(item?.identifier) ||
                        MessageDialog(
                            activity,
                            item?.identifier!!,
                            false
                        ).hasPendingMessage(item?.identifier))
            ) {
                if (Tools.isActivityAlive(activity)) {
                    MessageDialog(activity, item?.identifier!!)
                }

                return
            }
        } catch (e: Exception) {

        }

        // The redirection copies only the fields that are valid values, and the toggle identifier
        // falls back to "-".
        val redirection = BannerRedirection()

        if (Tools.isValidValue(item?.deeplinkIdentifier)) {
            redirection.deeplinkIdentifier = item?.deeplinkIdentifier
        }

        if (Tools.isValidValue(item?.zeroRateDescription)) {
            redirection.zeroRateDescription = item?.zeroRateDescription
        }

        if (Tools.isValidValue(item?.isZeroRated)) {
            redirection.isZeroRated = item?.isZeroRated
        }

        if (Tools.isValidValue(item?.pageTitle)) {
            redirection.pageTitle = item?.pageTitle
        }

        if (Tools.isValidValue(item?.webUrl)) {
            redirection.webUrl = item?.webUrl
        }

        if (Tools.isValidValue(item?.redirectionType)) {
            redirection.redirectionType = item?.redirectionType
        }
        if (Tools.isValidValue(item?.dialerCode)) {
            redirection.dialerCode = item?.dialerCode
        }

        // TOGGLE_IDENTIFIER
        if (Tools.isValidValue(item?.identifier)) {
            redirection.toggleIdentifier = item?.identifier
        } else {
            redirection.toggleIdentifier = "-"
        }

        if (context != null) {
            // An identifier containing the banner prefix, in any case, wins over
            // deeplinkIdentifier. The route is the text after the first underscore, so
            // "abc_home_tab" gives "home_tab", and a value without an underscore is passed whole.
            // Without a context nothing happens.
            if (Tools.isValidValue(item?.identifier) && item?.identifier?.contains(
                    DashboardIdentifiers.getBannerPrefix(),
                    true
                )!!
            ) {
                (context as OldDashboardActivity).processOnDeeplinkResult(
                    SearchData(item?.identifier?.substringAfter("_"), "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                    AnalyticsEvents.getScreenName()
                )
                return
            } else if (Tools.isValidValue(item?.deeplinkIdentifier) && item?.deeplinkIdentifier?.contains(
                    DashboardIdentifiers.getBannerPrefix(),
                    true
                )!!
            ) {
                (context as OldDashboardActivity).processOnDeeplinkResult(
                    SearchData(item?.deeplinkIdentifier?.substringAfter("_"), "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                    AnalyticsEvents.getScreenName()
                )
                return
            }

            (context as OldDashboardActivity).redirectionScreen(
                redirection,
                AnalyticsEvents.getScreenName(),
                1,
                true
            )
        }
    }

    /**
     * Update TilesList
     *
     * @param tilesListItem Updated TilesList
     */
    fun updateTilesList(tilesListItem: ArrayList<TilesListItem>) {
        // The list is refilled in place. The grid is then laid out and given an adapter, and only
        // after that are the what's-new and reward-status requests made, since both depend on the
        // tiles.
        tilesList.clear()
        tilesList.addAll(tilesListItem)
        setupGridLayout()
        checkTileAndLoad()
        checkParentPrepaidTile()
    }

    /**
     * Update notification count of the notification tile
     *
     * @param count String value of count
     */
    fun updateNotificationCount(count: String) {
        // Writes the count into the first tile whose identifier equals the notifications
        // identifier, case-sensitive, and refreshes only that row.
        if (tilesList != null && tilesList.size > 0) {
            for (item in tilesList.indices) {
                if (tilesList[item] != null && tilesList[item].identifier.equals(
                        DashboardIdentifiers.getNotificationsIdentifier(), ignoreCase = false
                    )
                ) {
                    val tilesListItem = tilesList[item]
                    tilesListItem.notificationCount = count
                    tilesList[item] = tilesListItem
                    if (binding?.root?.findViewById<RecyclerView?>(R.id.recyclerviewSegmentation)?.adapter != null) {
                        binding?.root?.findViewById<RecyclerView?>(R.id.recyclerviewSegmentation)?.adapter
                            ?.notifyItemChanged(item)
                    }
                    break
                }
            }
        }
    }
    // Cleared to "" when the tile with the selected-type identifier is clicked.
    var selectedType: String? = null
    // The last claimed state, applied to the reward tiles by updateRewardClaimedState.
    private var isRewardClaimed = false



    // Opens bill details through the host's deep-link handling, with back button value 1.
    override fun onBillDetailsClick(view: View) {
        if (Tools.isActivityAlive(activity)) {
            val bundle = Bundle()
            bundle.putInt(BaseActivityBottomGrid.getBackButtonKey(), 1)
            (activity as OldDashboardActivity).processOnDeeplinkResult(
                SearchData(NavRoutes.ComposableUtils.billDetailDeeplink(), "", "", AppConfig.SEARCH_TYPE_DEEP_LINK),
                AnalyticsEvents.getScreenName(),
                bundle.getInt(BaseActivityBottomGrid.getBackButtonKey())
            )
        }
    }

    // Both subscription callbacks forward to the same view model call, using the host activity
    // with action "subscribe" and type "Offer".
    override fun requestPackageSubscriptionApi(
        context: Context,
        offerObjectGobal: OfferObject,
        progress_bar: View
    ) {
        viewModel?.onOfferClicked(
            requireActivity(),
            offerObjectGobal,
            "subscribe",
            "Offer"
        )
    }

    override fun requestPackageSubscriptionApiWithoutProgressbar(
        context: Context,
        offerObjectGobal: OfferObject
    ) {
        viewModel?.onOfferClicked(
            requireActivity(),
            offerObjectGobal,
            "subscribe",
            "Offer"
        )
    }

    // Marks the reward tile as claimed or not, both in the dashboard list and in the side menu list
    fun updateRewardClaimedState() {
        // Finds the first reward tile in tilesList and in AppStateHolder's side menu list, and
        // sets the claimed flag to "1" or "0" on both. It then refreshes the grid row and, through
        // the host's nav_view, the side menu row. Exceptions are ignored.
        try {
            if (Tools.isActivityAlive(activity)) {
                var tile: TilesListItem? = null
                var index = -1
                if ((tilesList != null) && (tilesList!!.size > 0)) {
                    for (i in tilesList!!.indices) {
                        if (tilesList!![i] != null) {
                            if (tilesList!![i].identifier.equals(
                                    DashboardIdentifiers.rewardIdentifier()
                                )
                            ) {
                                tile = tilesList!![i]
                                index = i
                                break
                            }
                        }
                    }
                }
                var tile2: TilesListItem? = null
                var index2 = -1
                if ((AppStateHolder.getInstance()
                        .sideMenuList != null) && (AppStateHolder.getInstance()
                        .sideMenuList!!.size > 0)
                ) {
                    for (i in AppStateHolder.getInstance().sideMenuList!!.indices) {
                        if (AppStateHolder.getInstance().sideMenuList?.get(i) != null) {
                            if (AppStateHolder.getInstance().sideMenuList?.get(i)?.identifier
                                    .equals(
                                        DashboardIdentifiers.rewardIdentifier()
                                    )
                            ) {
                                tile2 = AppStateHolder.getInstance()
                                    .sideMenuList?.get(i)
                                index2 = i
                                break
                            }
                        }
                    }
                }
                if (isRewardClaimed) {
                    tile?.setRewardClaimed("1")
                    tile2?.setRewardClaimed("1")
                } else {
                    tile?.setRewardClaimed("0")
                    tile2?.setRewardClaimed("0")
                }
                if (index != -1 && tilesList != null && tilesList!!.size > 0) {
                    tilesList!![index] = tile!!
                    if (binding?.root?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.adapter != null) {
                        binding?.root?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)
                            ?.adapter?.notifyItemChanged(index)
                    }
                }
                if (index2 != -1 && AppStateHolder.getInstance()
                        .sideMenuList != null && AppStateHolder.getInstance().sideMenuList!!
                        .size > 0
                ) {
                    AppStateHolder.getInstance().sideMenuList?.set(index2, tile2!!)
                    if (nav_view != null) {
                        if (nav_view?.findViewById<ExpandableRecyclerView>(R.id.recycler_navigation)?.adapter != null) {
                            nav_view?.findViewById<ExpandableRecyclerView>(R.id.recycler_navigation)
                                ?.adapter?.notifyItemChanged(index2)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject) {
        SymeBexDialogs.showOfferDialog(context, offerObjectGobal, this)
    }

    // Asks the view model to show the not-enough-balance message.
    override fun showLowBalanceDialog(context: Context) {
        viewModel?.showPopUp(
            context,
            context.getString(R.string.do_not_have_enough_balance)
        )
    }

    // Opens the screen of the clicked tile; further clicks are ignored until 500 ms later
    override fun onTileClick(tilesListItem: TilesListItem) {
        // The delayed reset is posted for every click with a valid identifier, even ignored ones.
        // A click at 0 ms opens the tile, one at 300 ms is ignored, and the gate reopens at 500
        // ms. Clicking the selected-type tile also zeroes the notifications tile count, and the
        // click analytics run on a background thread.
        if (Tools.isValidValue(tilesListItem.identifier)) {
            if (isAlertToggleChecked) {
                isAlertToggleChecked = false
                if (tilesListItem.identifier.equals(
                        DashboardIdentifiers.selectedTypeIdentifier()
                    )
                ) {
                    selectedType = ""
                    updateNotificationCount("0")
                }
                if (Tools.isActivityAlive(activity) && activity is OldDashboardActivity) {
                    (activity as OldDashboardActivity).checkRedirectionAndOpenScreen(
                        tilesListItem
                    )
                }

                try {
                    doAsync(task = DashboardFragmentOnTileClickClosure(tilesListItem))
                } catch (e: Exception) {
                }
            }
            Handler().postDelayed({
                isAlertToggleChecked = true
            }, 500)
        }
    }

    // Redraws the banner fragments after a subscription change.
    override fun onSubscriptionStateChanged(isSub: Boolean) {
        try {
            bannerAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun onRewardClaimed(isClaimed: Boolean) {
        setRewardedClaimed(isClaimed)
    }

    // Moves the banner pager one page forward on every tick and jumps back to the first page after the last one
    fun startBannerAutoScroll() {
        // With three banners, the ticks go 0 to 1, then 1 to 2, which sets the reversed flag, then
        // back to 0. The loop stops rescheduling when the stored list is empty or the pager has no
        // adapter, and only setupBannerSlider starts it again. The first tick comes one
        // bannerDelay after the start.
        try {
            handler?.removeCallbacksAndMessages(null)

            val runnableCode = object : Runnable {

                override fun run() {
                    try {
                        val bannerList =
                            AppPreferences.getInstance().recommendedSectionList
                        if (bannerList != null && bannerList.size > 0) {

                            val viewPager = scrollable_banner_viewPager
                            if (viewPager != null && viewPager.adapter != null) {
                                if (isBannerReversed) {
                                    if (viewPager != null) {
                                        viewPager.setCurrentItem(0, true)
                                    }
                                    isBannerReversed = false
                                } else if (viewPager != null) {
                                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                                    if (viewPager.currentItem == bannerList.size - 1) {
                                        isBannerReversed = true
                                    }
                                }
                                handler?.postDelayed(this, bannerDelay.toLong())
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            handler?.postDelayed(runnableCode, bannerDelay.toLong())
        } catch (e: Exception) {
        }
    }

    // Finds the match LOA tile among the dashboard tiles. When it is present, its dialog flow
    // runs; otherwise the subscribed offers open with the filter "All".
    override fun onMatchLoaAndPaidClick(view: View) {
        var tile2: TilesListItem? = null

        if ((AppStateHolder.getInstance()
                .dashboardTilesList != null) && (AppStateHolder.getInstance().dashboardTilesList!!
                .size > 0)
        ) {
            for (i in AppStateHolder.getInstance().dashboardTilesList!!.indices) {
                if (AppStateHolder.getInstance().dashboardTilesList?.get(i)?.identifier.equals(
                        DashboardIdentifiers.matchLoaIdentifier()
                    )
                ) {
                    tile2 = AppStateHolder.getInstance().dashboardTilesList?.get(i)!!
                    break
                }
            }

        }
        if (tile2 != null) {
            if (Tools.isActivityAlive(activity)) {
                (activity as OldDashboardActivity).matchLoa2AndPaidDialogues(tile2)
            }
        } else {
            openSubscribedOffers("All")
        }
    }

    override fun onRechargeClick(view: View) {
        showRechargeDialog()
    }

    // Missing city values are logged as "-". Exceptions are ignored.
    fun logCitySelection(citySelected: String?, cityChangeFrom: String?) {
        try {
            val attributeMap: HashMap<String, String> =
                HashMap<String, String>()
            if (Tools.isValidValue(cityChangeFrom))
                attributeMap.put(
                    CityChangeAnalyticsNames.FromKey,
                    cityChangeFrom!!
                )
            else
                attributeMap.put(CityChangeAnalyticsNames.FromKey, "-")
            if (Tools.isValidValue(citySelected))
                attributeMap.put(
                    CityChangeAnalyticsNames.SelectedKey,
                    citySelected!!
                )
            else
                attributeMap.put(
                    CityChangeAnalyticsNames.SelectedKey,
                    "-"
                )

            LogEvents.sendCustomEvent(attributeMap)
        } catch (e: Exception) {
        }
    }

    // A null error shows nothing.
    internal fun showErrorPopup(error: String?, popupStatusCode: String?) {
        if (error != null)
            DialogHelper.showErrorDialog(
                activity,
                error, popupStatusCode, EmptyDialogListener(), ""
            )
    }

    // The click always opens the info dialog, without the eligibility check that onSymeBexClick
    // makes.
    private fun setupSymeBexClick() {
        include_jazz_advance?.setOnClickListener {
            showSymeBexInfoDialog()
        }
    }

    // Redraws only the balance header from the balance already stored in DataManager.
    internal fun onDashboardRefresh() {
        updateBalanceViews()
    }


    // The regular usage arc: no free-balance handling.
    private fun animateUsageArc(
        dynamicArc: DecoView,
        usageProgressStartColor: Int,
        data: UsageDetails,
        isPayG: Boolean
    ) {
        updateUsageArc(data, isPayG, dynamicArc, usageProgressStartColor,false)
    }
    private fun animateUsageArcWithFreeBalance(
        dynamicArc: DecoView,
        usageProgressStartColor: Int,
        data: UsageDetails,
        isPayG: Boolean,
        isFreeBalanceUseCase: Boolean
    ) {
        updateUsageArc(data, isPayG, dynamicArc, usageProgressStartColor,isFreeBalanceUseCase)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_dashboard
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Switches back to the primary linked account.
    override fun onRefreshRequested() {
        selectPrimaryAccount()
    }


    // The view model's response arrives in symeBexResponse, where observeSymeBex shows its
    // message.
    override fun onConfirmSymeBexClicked() {
        viewModel?.getSymeBex(requireContext())
    }

    // Looks a view up once and keeps it for later calls
    fun getCachedView(id: Int): View? {
        // A missing view is not cached, so later calls look it up again. Views found here stay
        // cached until onDestroyView.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    // Views of the destroyed hierarchy must not be served by getCachedView after the view is
    // recreated.
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    // The advance dialog's recharge action follows the same tile check as the dashboard recharge
    // button.
    override fun onSymeBexRechargeClicked() {
        showRechargeDialog()
    }

    // This fragment is the listener, so confirming calls onConfirmSymeBexClicked.
    fun showSymeBexInfoDialog() {
        SymeBexDialogs.showConfirmationDialog(context, EventSourceNames.dashboardScreen(), this)
    }
}

