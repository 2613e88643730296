package com.galbenia.jazzworld.usecase.dashboard

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.bannerredirection.BannerRedirection
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.usecase.dashboard.models.ScrollableBanner
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.usageRatesDetails.UsageRatesActivity
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import databinding.DashboardBinding
import listeners.CardClickListener
import adapters.BannerPagerAdapter
import adapters.ResponseErrorCallback
import constants.DashboardIdentifiers
import locale.LanguageHelper
import helpers.ActivityHelper

class DashboardFragment : BaseFragment<DashboardBinding>(), DashboardView,
    CardClickListener, ViewPager.OnPageChangeListener, LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {

    private var viewModel: DashboardViewModel? = null
    private var tilesList: ArrayList<TilesListItem> = ArrayList()
    private var bannerAdapter: BannerPagerAdapter? = null
    private var segmentationAdapter: ResponseErrorCallback? = null
    private var handler: Handler? = null
    private var eventValues: ArrayList<String> = ArrayList()
    private var isAlertToggleChecked = false
    private var hasLiveMatches = false
    private var isInitialized = false
    private var gridLayoutManager: CustomGridLayoutManager? = null

    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares one dashboard
         * response and it outlives any single fragment; it stays null until setSharedDashboardData
         * is first called.
         */
        private var cachedData: Data? = null

        /** Get dashboard response */
        fun getSharedDashboardData(): Data? = cachedData
        /** Set dashboard response */
        fun setSharedDashboardData(data: Data) {
            cachedData = data
        }
    }

    override fun onResume() {
        super.onResume()
        isAlertToggleChecked = true
        isInitialized = true

        val pref = AppPreferences.getInstance()

        // The reload flag is cleared before the pending-refresh check, so a reload that has no
        // pending refresh is dropped and does not come back on the next resume.
        if (pref.needsReload()) {
            pref.setLoaded(false)
            if (pref.isPendingRefresh) {
                pref.setPendingRefresh(false)
                onDashboardRefresh()
                // The dashboard is refetched only when both the reload flag and the
                // pending-refresh flag were set.
                viewModel?.loadDashboardData(requireActivity(), true, false, false)
            }
        }

        if (activity != null) {
            ActivityHelper.applyIslamicToggle(
                activity,
                ActivityHelper.getIslamicToggleState()
            )
        }

        if (context != null) {
            showShareFeedback(requireContext())
        }

        updateIslamicAlertToggle()

        // Any exception from building the dialog is swallowed, so onResume always completes.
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

    override fun onStop() {
        super.onStop()
        eventValues.clear()
    }

    override fun onDestroy() {
        try {
            // Posted callbacks are removed first, so none of them can run against this fragment
            // after it is destroyed.
            handler?.removeCallbacksAndMessages(null)

            val pref = AppPreferences.getInstance()
            if (pref.recommendedSectionList != null && pref.recommendedSectionList!!
                    .size > 0 && bannerAdapter != null
            ) {
                // The shared recommended list is cleared, the adapter is notified of the empty
                // data, and then the adapter is detached from the pager. Because the list lives in
                // AppPreferences, any other reader of it also sees it empty afterwards.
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

      override fun onAddNumberClick(view: View) {
        // This cast assumes the host is OldDashboardActivity; any other host throws
        // ClassCastException here.
        if (DataManager.getInstance().isNonJazzLogin) {
            (activity as OldDashboardActivity).showGuestUserAlertDialog()
        } else {
            handleRechargeClick()
        }
    }

    /**
     * Banners are padded on the side that has a neighbour page: the first page gets 90 on the side
     * facing the next page, the last gets 90 on the side facing the previous one, and middle pages
     * get 45 on both sides. The sides swap between RTL and LTR layouts.
     */
    override fun onPageSelected(position: Int) {
        try {
            // Padding and event logging need at least two banners. With zero or one, only the
            // alert switch is hidden and updateBanner runs.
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

                    // A banner's event is logged at most once between onStop calls, because each
                    // logged value is added to eventValues and onStop clears that list. With a
                    // list of 3 banners, swiping 0→1→0 logs banner 1 once and banner 0 only if it
                    // was not logged before.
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

    override fun onDashboardReloaded() {
        loadProfileImage()
        refreshSegmentation()
    }

    /**
     * Sets the live indicator on the matches tile from the current live matches state.
     */
    fun updateMatchLiveState() {
        if (Tools.isActivityAlive(activity)) {
            var matchesIdentifier: TilesListItem? = null
            var index = -1

            // Only the first tile whose identifier matches the match identifier exactly
            // (case-sensitive) is updated.
            if (tilesList != null && tilesList.size > 0) {
                for (item in tilesList.indices) {
                    if (tilesList[item] != null &&
                        tilesList[item].identifier.equals(
                            DashboardIdentifiers.getMatchIdentifier(), ignoreCase = false
                        )
                    ) {
                        matchesIdentifier = tilesList[item]
                        index = item
                        break
                    }
                }
            }

            // When matches are live, matchLive is set to "1", otherwise "0"; if no matching tile
            // is found, nothing changes.
            if (hasLiveMatches) {
                matchesIdentifier?.matchLive = "1"
            } else if (matchesIdentifier != null) {
                matchesIdentifier?.matchLive = "0"
            }
            // Only the found row is redrawn, and only if the segmentation RecyclerView already has
            // an adapter.
            if (index != -1 && tilesList != null && tilesList.size > 0) {
                tilesList[index] = matchesIdentifier!!
                if (binding!!.root.findViewById<RecyclerView?>(R.id.recyclerviewSegmentation).adapter != null) {
                    binding!!.root.findViewById<RecyclerView?>(R.id.recyclerviewSegmentation).adapter
                        ?.notifyItemChanged(index)
                }
            }
        }
    }

    /** Starts Usage Details Activity on click of completeUsage */
    override fun onUsageDetailsClick(view: View) {
        if (Tools.isActivityAlive(activity)) {
            if (DataManager.getInstance().isPrepaid) {
                val bundle = Bundle()
                // If any link in the prepaid → completeUsage → rates chain is null,
                // UsageRatesActivity still starts, but with a null "UsageDetails" extra.
                if (cachedData != null && cachedData != null && cachedData!!
                        .prepaid != null && cachedData!!.prepaid!!.completeUsage != null && (cachedData!!.prepaid!!.completeUsage!!.rates != null ||
                            cachedData!!.prepaid!!.completeUsage!!.rates != null)
                ) {
                    bundle.putParcelable(
                        "UsageDetails",
                        cachedData!!.prepaid!!.completeUsage!!.rates!!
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
                // This is the postpaid counterpart of the prepaid branch; it uses the same
                // "UsageDetails" key and the same null fallback.
                val bundle = Bundle()
                if (cachedData != null && cachedData != null && cachedData!!
                        .postpaid != null && cachedData!!.postpaid!!.completeUsage != null && (cachedData!!.postpaid!!.completeUsage!!.rates != null ||
                            cachedData!!.postpaid!!.completeUsage!!.rates != null)
                ) {
                    bundle.putParcelable(
                        "UsageDetails",
                        cachedData!!.postpaid!!.completeUsage!!.rates!!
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

        // Only fields that pass isValidValue are copied into the redirection, so unset or invalid
        // banner fields keep the BannerRedirection defaults.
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
            // "-" is used as the toggle identifier when the banner has none.
            redirection.toggleIdentifier = "-"
        }

        if (context != null) {
            // When the identifier contains the banner prefix (matched case-insensitively),
            // openRedirect receives the text after the first "_". For example, a value "x_abc_1"
            // yields "abc_1". The identifier is checked before deeplinkIdentifier, and a match
            // skips redirectionScreen.
            if (Tools.isValidValue(item?.identifier) && item?.identifier?.contains(
                    DashboardIdentifiers.getBannerPrefix(),
                    true
                )!!
            ) {
                (context as OldDashboardActivity).mActivityViewModel.openRedirect(
                    requireContext(),
                    item?.identifier?.substringAfter("_")
                )
                return
            } else if (Tools.isValidValue(item?.deeplinkIdentifier) && item?.deeplinkIdentifier?.contains(
                    DashboardIdentifiers.getBannerPrefix(),
                    true
                )!!
            ) {
                (context as OldDashboardActivity).mActivityViewModel.openRedirect(
                    requireContext(),
                    item?.deeplinkIdentifier?.substringAfter("_")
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
        // The list is replaced in place, not reassigned, so any holder of the same list reference
        // sees the new tiles. After that, the grid is rebuilt and the tile checks run against the
        // new contents.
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
        // Only the first notification tile is updated, and only that row is redrawn; if there is
        // no notification tile, nothing changes.
        if (tilesList != null && tilesList.size > 0) {
            for (item in tilesList.indices) {
                if (tilesList[item] != null && tilesList[item].identifier.equals(
                        DashboardIdentifiers.getNotificationIdentifier(), ignoreCase = false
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
}
