package com.galbenia.jazzworld.usecase.dashboard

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
import com.galbenia.jazzworld.utils.AppStateHolder
import de.hdodenhof.circleimageview.CircleImageView
import databinding.DashboardBinding
import listeners.CardClickListener
import components.BannerPagerAdapter
import components.ResponseErrorCallback

class DashboardFragment : BaseFragment<DashboardBinding>(),DashboardView,
    CardClickListener, ViewPager.OnPageChangeListener,
    LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.SymeBexListener {

    companion object {
        /**
         * In milliseconds, like the banner delay and animation duration below.
         */
        private var refreshInterval = 10000
        private val TYPE_ZERO = "0"
        private val TYPE_ONE = "1"
        private val TYPE_TWO = "2"
        /**
         * Held in the companion, so the value is shared by every instance of this fragment.
         */
        var dashboardData: Data = Data()
    }

    private var animationDuration: Long = 1000
    private var recommendedSection: RecomendedSection? = RecomendedSection()
    private var handler: Handler? = Handler()
    private var bannerDelay: Int = 5000

    private var eventValues: ArrayList<String> = ArrayList()
    private var tilesList: ArrayList<TilesListItem> = ArrayList()
    private var cachedMessage = ""

    private var autoScrollEnabled: Boolean = true
    private var isAlertToggleChecked: Boolean = true
    private var isInitialized: Boolean = true
    private var isBannerReversed: Boolean = false

    private var firstSectionUsage: UsageDetails? = null
    private var secondSectionUsage: UsageDetails? = null
    private var thirdSectionUsage: UsageDetails? = null
    private var bannerAdapter: BannerPagerAdapter? = null
    private var segmentationAdapter: ResponseErrorCallback? =
        null
    private var gridLayoutManager: CustomGridLayoutManager? = null
    private var hasLiveMatches: Boolean = false

    private var dashboardViewModel: DashboardViewModel? = null
    var viewCache: MutableMap<Int?, View?> = mutableMapOf<Int?, View?>()


    /**
     * Each usage section has a non-PAYG and an unlimited layout; both open the same offers for
     * that section.
     */
    private fun setUsageClickListeners() {
        requireView().findViewById<LinearLayout?>(R.id.usage_first_section_nonpayg).apply {
            setOnClickListener {
                // The type is read when clicked, so later updates to the section apply without
                // rebinding; clicks with no valid type do nothing.
                if (Tools.isValidValue(firstSectionUsage?.type)) {
                    openSubscribedOffers(
                        firstSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_first_section_unlimited).apply {
            setOnClickListener {
                if (Tools.isValidValue(firstSectionUsage?.type)) {
                    openSubscribedOffers(
                        firstSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_second_section_nonpayg).apply {
            setOnClickListener {
                if (Tools.isValidValue(secondSectionUsage?.type)) {
                    openSubscribedOffers(
                        secondSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_second_section_unlimited).apply {
            setOnClickListener {
                if (Tools.isValidValue(secondSectionUsage?.type)) {
                    openSubscribedOffers(
                        secondSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_third_section_nonpayg).apply {
            setOnClickListener {
                if (Tools.isValidValue(thirdSectionUsage?.type)) {
                    openSubscribedOffers(
                        thirdSectionUsage?.type!!
                    )
                }
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.usage_third_section_unlimited).apply {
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
        // The pending search data is cleared at the end whether or not any banner matched, so a
        // search keyword is acted on at most once.
        if (AppStateHolder.instance.getSearchData() != null) {
            // Navigation runs only when isNotFromMenu is explicitly true; a null flag is treated
            // the same as false.
            if (AppStateHolder.instance.getSearchData()!!.isNotFromMenu != null &&
                AppStateHolder.instance.getSearchData()!!.isNotFromMenu!!) {
                if (Tools.isValidValue(AppStateHolder.instance.getSearchData()?.searchKeyword)) {
                    // Every index is checked rather than stopping at the first hit, so each banner
                    // whose identifier equals the keyword is opened in turn.
                    for (i in 0..<(AppStateHolder.instance
                        .getRecommendedSectionList()?.size)!!) {
                        if (Tools.isValidValue(AppStateHolder.instance
                                .getRecommendedSectionList()?.get(i)?.banner?.identifier)) {
                            if (
                                AppStateHolder.instance.getRecommendedSectionList()?.get(i)?.banner?.identifier!! ==
                                    AppStateHolder.instance.getSearchData()?.searchKeyword!!) {
                                onBannerSelected(
                                    banner = AppStateHolder.instance
                                    .getRecommendedSectionList()?.get(i)?.banner!!)
                            }
                        }

                    }
                }
            }
        }
        // This runs on every path, including when the flag is false or the keyword is invalid.
        AppStateHolder.instance.setSearchData(null)
    }

    private fun updateLiveMatchesState(liveMatchList: List<FixtureResponse>?) {
        // The live state is read from AppStateHolder, not from the argument; a null or empty list
        // both give false before the section is refreshed.
        hasLiveMatches = if (AppStateHolder.instance.getLiveMatchList() != null) {
            AppStateHolder.instance.getLiveMatchList()!!.size > 0
        } else {
            false
        }
        refreshLiveMatchesSection()
    }

    /**
     * Observes the view model and calls the delete-number API when a valid response arrives
     * and the current user is not the parent.
     */
    private fun observeNumberDeletion() {
        val onNumberDeletionObserver: Observer<String> = object : Observer<String> {
            override fun onChanged(response: String?) {
                // Responses that arrive after the activity is gone, or that are not valid values,
                // are ignored.
                if (Tools.isActivityAlive(this@DashboardFragment.activity) && Tools.isValidValue(
                        response
                    )
                ) {
                    try {
                        // Only a non-parent user triggers the delete call; for the parent the
                        // response is ignored.
                        if (!DataManager.Companion.instance.isCurrentUserParrent()) {
                            DeleteNumberAPI.DeleteNumberAPI(
                                activity = this@DashboardFragment.activity!!,
                                msisdn = AnalyticsEventNames.getDeleteNumberKey(),
                                deleteNumberListener = DeleteNumberRefreshListener(
                                    this@DashboardFragment
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        // Any failure in the check or the call is printed and swallowed, so the
                        // observer keeps running.
                        ex.printStackTrace()
                    }
                }
            }
        }

        dashboardViewModel?.dashboardChildError?.observe(
            this,
            onNumberDeletionObserver
        )
    }

    /**
     * Observes the reward claimed value and forwards "0" as not claimed and "1" as claimed.
     */
    private fun observeRewardStatus() {
        val observer = object : Observer<String> {
            override fun onChanged(isRewardClaimedValue: String?) {
                // Comparison ignores case; any value other than "0" or "1" leaves the reward state
                // untouched.
                if (Tools.isValidValue(isRewardClaimedValue) && isRewardClaimedValue.equals("0", true)) {
                    forwardRewardClaimed(false)
                } else if (Tools.isValidValue(isRewardClaimedValue) && isRewardClaimedValue.equals("1", true)) {
                    forwardRewardClaimed(true)
                }
            }
        }
        dashboardViewModel?.rewardClaimed?.observe(this, observer)
    }

    private fun createPostpaidUsage(): UsageDetails {
        val creditLimit = DataManager.Companion.instance.getUserBalance()?.pospaidBill?.creditLimit
        val availableCredit = DataManager.Companion.instance.getUserBalance()?.pospaidBill?.availableCredit

        // The bar shows available credit against the credit limit, e.g. limit 5000 and available
        // 1200 give used 1200 of total 5000.
        val data = UsageDetails(
            title = resources.getString(R.string.out_of_tv),
            introText = Tools.formatAmountWithCommas(availableCredit),
            usedText = "",
            deadlineText = resources.getString(R.string.credit_limit_tv),
            usedAmount = availableCredit,
            totalAmount = creditLimit,
            unit = "",
            totalAmountText = creditLimit,
            bundleType = "0",
            currency = "Rs",
            identifier = "",
            label = "",
            imageUrl = "",
            mainTitle = "",
            punchline = "",
            periodicUsage = ""
        )
        return data
    }
    private fun loadProfileImage(imageUrl: String?, isUpdatedImage: Boolean) {
        // An invalid URL or a detached fragment leaves the current image untouched and saves
        // nothing.
        if (Tools.isValidValue(imageUrl) && context != null) {
            Tools.loadImageWithPlaceholder(
                context = requireContext(),
                url = imageUrl,
                imageView = requireView().findViewById<CircleImageView>(R.id.imageView),
                defaultImage = R.drawable.user_pic_2,
                isProgressLoader = false
            )
            // The URL is stored only when it is a new image, so reloading a known URL does not
            // write it again.
            if (isUpdatedImage) {
                DataManager.instance.updatedUserProfileImage(
                    requireContext(),
                    imageUrl
                )
            }
        }

    }

    private fun updateIslamicAlertToggle() {
        // Reflects the saved islamic alert settings on the toggle
        try {
            // Nothing is changed until the recommended section has a UI type, so the toggle keeps
            // its previous state.
            if (recommendedSection != null && recommendedSection?.recommendedSectionTypeForUI != null) {
                val islamicSettingsModel: IslamicSettingsModel? =
                    IslamicSettingsStore.getSettings(activity)

                // Toggle is on when Ramzan flag is "1" with prayer alerts on, or whenever the
                // sehri/iftar alert is on, regardless of the flag.
                if ((Tools.isValidValue(AppStateHolder.instance.getIslamicConfig()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfig()!!.ramzanFlag.equals("1")
                            && islamicSettingsModel?.isPrayerAlertOn == true) ||
                    islamicSettingsModel?.isSehtIftarAlertOn == true) {
                    requireView().findViewById<SwitchCompat?>(R.id.islamicalert_toggle)?.isChecked =
                        true
                } else if (Tools.isValidValue(AppStateHolder.instance.getIslamicConfig()?.ramzanFlag) && AppStateHolder.instance.getIslamicConfig()!!.ramzanFlag.equals(
                        "0"
                    ) && islamicSettingsModel?.isPrayerAlertOn == true) {
                    requireView().findViewById<SwitchCompat?>(R.id.islamicalert_toggle)?.isChecked =
                        true
                } else {
                    // Reached also when the flag is missing or invalid and the sehri/iftar alert
                    // is off.
                    requireView().findViewById<SwitchCompat?>(R.id.islamicalert_toggle)?.isChecked =
                        false
                }
            }
        } catch (ex: Exception) {
        }
    }
}
