package com.galbenia.jazzworld.usecase.dashboard

import adapters.BannerPagerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hookedonplay.decoviewlib.DecoView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents6
import com.galbenia.jazzworld.analytics.CityChangeAnalyticsNames
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.liberary.sidemenu.ExpandableRecyclerView
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.billDetails.BillDetailsActivity
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.DashboardIdentifiers
import contract.CardClickListener
import databinding.DashboardBinding
import dialogs.DialogHelper
import kotlinx.android.synthetic.main.fragment_dashboard.*
import org.jetbrains.anko.doAsync

class DashboardFragment : BaseFragment<DashboardBinding>(), DashboardView,
    CardClickListener, ViewPager.OnPageChangeListener, LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription, SymeBexDialogs.AdvanceDialogListener {

    companion object {
        /**
         * A single value shared by every instance of this fragment, which holds the last dashboard
         * data set.
         */
        internal var cachedData: Data? = null
        fun getData(): Data? {
            return cachedData
        }

        fun setData(data: Data) {
            cachedData = data
        }
    }

    var handler: Handler? = null
    var bannerDelay: Int = 0
    internal var bannerAdapter: BannerPagerAdapter? = null
    var viewModel: DashboardViewModel? = null
    var tilesList: ArrayList<TilesListItem>? = null
    var selectedType: String? = null
    var isBannerReversed: Boolean = false
    private var isRewardClaimed = false
    private var isAlertToggleChecked = true



    override fun onBillDetailsClick(view: View) {
        if (Tools.isActivityAlive(activity)) {
            val bundle = Bundle()
            bundle.putInt(BaseActivityBottomGrid.tabKey(), 1)
            (activity as OldDashboardActivity).startNewActivity(
                activity as OldDashboardActivity,
                BillDetailsActivity::class.java,
                bundle
            )
        }
    }

    /**
     * Both subscription paths make the same view model call, and the context and progress bar
     * passed in are not used.
     */
    override fun requestPackageSubscriptionApi(
        context: Context,
        offerObjectGobal: OfferObject,
        progress_bar: View?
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
        // Any failure while updating is ignored, and the tiles keep whatever state was set before
        // the error.
        try {
            if (Tools.isActivityAlive(activity)) {
                // The reward tile is looked up in two separate lists, the dashboard tiles and the
                // app-wide tiles, and each keeps index -1 when no reward tile is found.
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
                        .appTiles() != null) && (AppStateHolder.getInstance()
                        .appTiles()!!.size > 0)
                ) {
                    for (i in AppStateHolder.getInstance().appTiles()!!.indices) {
                        if (AppStateHolder.getInstance().appTiles()?.get(i) != null) {
                            if (AppStateHolder.getInstance().appTiles()?.get(i)?.identifier
                                    .equals(
                                        DashboardIdentifiers.rewardIdentifier()
                                    )
                            ) {
                                tile2 = AppStateHolder.getInstance()
                                    .appTiles()?.get(i)
                                index2 = i
                                break
                            }
                        }
                    }
                }
                // The claimed state is stored as the string "1" or "0" on whichever reward tiles
                // were found.
                if (isRewardClaimed) {
                    tile?.setRewardClaimed("1")
                    tile2?.setRewardClaimed("1")
                } else {
                    tile?.setRewardClaimed("0")
                    tile2?.setRewardClaimed("0")
                }
                // Only the changed row is refreshed, so the adapter must show tilesList in the
                // same order for the index to match.
                if (index != -1 && tilesList != null && tilesList!!.size > 0) {
                    tilesList!![index] = tile!!
                    if (binding()?.root?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)?.adapter != null) {
                        binding()?.root?.findViewById<RecyclerView>(R.id.recyclerviewSegmentation)
                            ?.adapter?.notifyItemChanged(index)
                    }
                }
                if (index2 != -1 && AppStateHolder.getInstance()
                        .appTiles() != null && AppStateHolder.getInstance().appTiles()!!
                        .size > 0
                ) {
                    // The side menu row is refreshed by its own index, which can differ from the
                    // dashboard index.
                    AppStateHolder.getInstance().appTiles()?.set(index2, tile2!!)
                    if (nav_view != null) {
                        if (nav_view?.findViewById<ExpandableRecyclerView>(R.id.recycler_navigation)?.adapter != null) {
                            nav_view.findViewById<ExpandableRecyclerView>(R.id.recycler_navigation)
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

    override fun showLowBalanceDialog(context: Context) {
        viewModel?.showPopUp(
            context,
            context.getString(R.string.do_not_have_enough_balance)
        )
    }

    // Opens the screen of the clicked tile; further clicks are ignored until 500 ms later
    override fun onTileClick(tilesListItem: TilesListItem) {
        if (Tools.isValidValue(tilesListItem.identifier)) {
            // This flag debounces taps: the first tap clears it and every tap within the next 500
            // ms is dropped.
            if (isAlertToggleChecked) {
                isAlertToggleChecked = false
                if (tilesListItem.identifier.equals(
                        DashboardIdentifiers.selectedTypeIdentifier()
                    )
                ) {
                    // Opening this tile clears the selected type and resets its badge count to
                    // zero.
                    selectedType = ""
                    updateCount("0")
                }
                if (Tools.isActivityAlive(activity) && activity is OldDashboardActivity) {
                    (activity as OldDashboardActivity).checkRedirectionAndOpenScreen(
                        tilesListItem
                    )
                }

                try {
                    // Failures in the background work are swallowed so a tile tap never crashes
                    // the screen.
                    doAsync(task = DashboardFragmentOnTileClickClosure(tilesListItem))
                } catch (e: Exception) {
                }
            }
            // Every tap with a valid identifier schedules a reset, including dropped taps, so a
            // steady stream of taps keeps reopening the window rather than extending a lockout.
            Handler().postDelayed({
                isAlertToggleChecked = true
            }, 500)
        }
    }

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
        try {
            handler?.removeCallbacksAndMessages(null)

            // Each tick re-posts itself on the same handler, so clearing every pending callback
            // first keeps repeated calls from running two scroll loops at once.
            val runnableCode = object : Runnable {

                override fun run() {
                    try {
                        val bannerList =
                            AppStateHolder.getInstance().bannerList()
                        if (bannerList != null && bannerList.size > 0) {

                            val viewPager = scrollable_banner_viewPager
                            if (viewPager != null && viewPager.adapter != null) {
                                // After the last page is shown, the next tick jumps straight back
                                // to page 0 with a smooth scroll, then forward stepping starts
                                // again.
                                if (isBannerReversed) {
                                    if (viewPager != null) {
                                        viewPager.setCurrentItem(0, true)
                                    }
                                    isBannerReversed = false
                                } else if (viewPager != null) {
                                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                                    // The flag is raised only once the pager actually lands on the
                                    // last index, so with three banners the pages go 0, 1, 2, then
                                    // back to 0.
                                    if (viewPager.currentItem == bannerList.size - 1) {
                                        isBannerReversed = true
                                    }
                                }
                                // Re-posting only happens while the banner list is non-empty and
                                // the pager has an adapter, so once either is missing the loop
                                // stops until this method is called again.
                                handler?.postDelayed(this, bannerDelay.toLong())
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Nothing runs when handler is null, and the first move happens only after one full
            // bannerDelay, not at once.
            handler?.postDelayed(runnableCode, bannerDelay.toLong())
        } catch (e: Exception) {
        }
    }

    override fun onMatchLoaAndPaidClick(view: View) {
        var tile2: TilesListItem? = null

        // Home tiles are searched for the match LOA tile, and when none exists the user is sent to
        // the subscribed offers list instead.
        if ((AppStateHolder.getInstance()
                .homeTiles() != null) && (AppStateHolder.getInstance().homeTiles()!!
                .size > 0)
        ) {
            for (i in AppStateHolder.getInstance().homeTiles()!!.indices) {
                if (AppStateHolder.getInstance().homeTiles()?.get(i)?.identifier.equals(
                        DashboardIdentifiers.matchLoaIdentifier()
                    )
                ) {
                    tile2 = AppStateHolder.getInstance().homeTiles()?.get(i)!!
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

    fun logCitySelection(citySelected: String?, cityChangeFrom: String?) {
        try {
            val attributeMap: HashMap<String, String> =
                HashMap<String, String>()
            // A missing or invalid value is logged as "-", so both keys are always present in the
            // event.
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

    internal fun showErrorPopup(error: String?, popupStatusCode: String?) {
        // No dialog is shown when error is null.
        if (error != null)
            DialogHelper.showErrorDialog(
                activity,
                error, popupStatusCode, EmptyDialogListener(), ""
            )
    }

    private fun setupSymeBexClick() {
        include_jazz_advance?.setOnClickListener {
            showSymeBexInfoDialog()
        }
    }

    internal fun onDashboardRefresh() {
        updateBalanceViews()
    }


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


    override fun getLayoutResId(): Int {
        return R.layout.fragment_dashboard
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onRefreshRequested() {
        selectPrimaryAccount()
    }


    override fun onConfirmSymeBexClicked() {
        viewModel?.getSymeBex(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSymeBexRechargeClicked() {
        showRechargeDialog()
    }

    fun showSymeBexInfoDialog() {
        SymeBexDialogs.showConfirmationDialog(context, AnalyticsEvents6.dashboardScreen(), this)
    }
}
