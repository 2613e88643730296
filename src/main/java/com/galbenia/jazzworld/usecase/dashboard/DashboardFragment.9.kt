package com.galbenia.jazzworld.usecase.dashboard

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cache.CacheManager
import cache.CachePolicy
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.MainAlertKeys
import com.galbenia.jazzworld.analytics.SubAlertToggleKeys
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.switchnumber.SwitchNumberMSAApi
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecomendedSection
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.subscribedOffers.SubscribedOffersActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.usecase.usageRatesDetails.UsageRatesActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.DashboardIdentifiers
import databinding.DashboardBinding
import dialogs.AlertDialogUtils
import listeners.CardClickListener
import org.jetbrains.anko.doAsync

class DashboardFragment : BaseFragment<DashboardBinding>(),
    DashboardView,
    CardClickListener,ViewPager.OnPageChangeListener, LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.AdvanceDialogListener {

    // grid
    private var gridLayoutManager: CustomGridLayoutManager? = null

    private var viewModel: DashboardViewModel? = null

    private var recommendedSection: RecomendedSection? = null

    private var handler: Handler? = null

    private var eventValues: ArrayList<String>? = null

    private var tilesList: ArrayList<TilesListItem> = ArrayList()

    companion object {
        // minimum time in milliseconds between two dashboard refreshes
        private var AUTO_SCROLL_DELAY = 10000

        // This is held in the companion object, so every fragment instance shares the same cached
        // dashboard data and it outlives any one fragment.
        private var cached_data: Data? = null

        fun getData(): Data? {
            return cached_data
        }

        fun setData(data: Data) {
            cached_data = data
        }
    }

    fun openSubscribedOffers(type: String) {
        if (Tools.isActivityAlive(activity)) {
            if (DataManager.instance.isNonJazzLogin()) {
                (activity as OldDashboardActivity).showGuestUserAlertDialog()
            } else if (Tools.isValidValue(DataManager.instance.getUserData()?.type)) {
                // User type is compared to the prepaid constant ignoring case, and any other valid
                // type takes the postpaid branch.
                if (DataManager.instance.getUserData()?.type.equals(AppConstants.getPrepaid(), true)) {
                    val bundle = Bundle()
                    // Consumption is added only when present, so the opened screen must handle a
                    // missing "CompleteUsage_Consumption" extra.
                    if (cached_data?.prepaid?.completeUsage?.consumption != null) {
                        bundle.putParcelable("CompleteUsage_Consumption", cached_data?.prepaid?.completeUsage?.consumption)
                    }
                    bundle.putString("FilterType", type)
                    // The source key value 1 marks the dashboard as the source of this launch.
                    bundle.putInt(BaseActivityBottomGrid.getSourceKey(), 1)
                    bundle.putString(AnalyticsKeys.getBundleKey(), AnalyticsKeys.getBundleValue())
                    (activity as OldDashboardActivity).startNewActivity(activity as OldDashboardActivity, SubscribedOffersActivity::class.java, bundle)
                } else {
                    val bundle = Bundle()
                    if (cached_data?.postpaid?.completeUsage?.consumption != null) {
                        bundle.putParcelable("CompleteUsage_Consumption", cached_data?.postpaid?.completeUsage?.consumption)
                    }
                    bundle.putString("FilterType", type)
                    bundle.putInt(BaseActivityBottomGrid.getSourceKey(), 1)
                    bundle.putString(AnalyticsKeys.getBundleKey(), AnalyticsKeys.getBundleValue())
                    (activity as OldDashboardActivity).startNewActivity(activity as OldDashboardActivity, SubscribedOffersActivity::class.java, bundle)
                }
            }
        }
    }

    override fun ShowLoader(isShowLoder: Boolean) {
        viewModel?.loadingState?.value = isShowLoder
    }

    fun containsIdentifier(identifier: String): Boolean {

        if (Tools.isValidValue(identifier))
            // A null or empty eventValues, or an invalid identifier, always yields false.
            if (eventValues != null && eventValues!!.size > 0)
                for (i in eventValues!!.indices)
                    if (eventValues!![i] != null && eventValues!![i] == identifier)
                        return true

        return false
    }

    fun cancelHandlerCallbacks() {

        try {
            // Passing null removes every pending callback and message on this handler.
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun logSubAlertToggleEvent(subAlertToogleType: String?, toogleValue: String?) {

        try {

            val subAlertToggelEvent = HashMap<String, String>()
            if (Tools.isValidValue(subAlertToogleType))
                subAlertToggelEvent[SubAlertToggleKeys.getToggleTypeKey()] = subAlertToogleType!!
            else
                subAlertToggelEvent[SubAlertToggleKeys.getToggleTypeKey()] = "-"

            if (Tools.isValidValue(toogleValue)) {
                // Both "ON" and "true" are treated as on, ignoring case, and any other valid value
                // is logged as off. Missing values are logged as "-".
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

    fun logScrollableBannerEvent(bannerTitleEN: String?) {
        if (Tools.isValidValue(bannerTitleEN)) {
            try {
                // Banner logging runs off the calling thread, and only when a valid title was
                // given.
                doAsync(task = DashboardFragmentLogScrollableBannerEventClosure(bannerTitleEN))
            } catch (e: Exception) {
            }
        }
    }

    fun logMainAlertToggleEvent(mainAlertToogleValue: String?) {

        try {

            val mainAlertToggelEvent = HashMap<String, String>()

            // Missing toggle values are logged as "-" so the event map always carries the key.
            if (Tools.isValidValue(mainAlertToogleValue))
                mainAlertToggelEvent[MainAlertKeys.getToggleValueKey()] = mainAlertToogleValue!!
            else
                mainAlertToggelEvent[MainAlertKeys.getToggleValueKey()] = "-"

            LogEvents.sendTertiaryMapEvent(mainAlertToggelEvent)

        } catch (exp: Exception) {
        }
    }

    override fun refreshDashboardData() {
        val currentTimeStampLong: Long = System.currentTimeMillis()

        // Refreshes closer together than AUTO_SCROLL_DELAY (10000 ms) after the last recorded
        // refresh time are dropped. With a last refresh at 50000 and now at 58000, the gap of 8000
        // returns early without touching the refreshing flag.
        if (currentTimeStampLong - AppStateHolder.instance.getLastRefreshTime() < AUTO_SCROLL_DELAY)
            return

        // The refreshing flag is set before the activity and network checks, so it is already true
        // even when no request is started below.
        AppStateHolder.instance.setRefreshing(true)
        if (Tools.isActivityAlive(activity)) {
                if(Tools.isNetworkConnected(requireActivity())) {
                    if (DataManager.instance.isNonJazzLogin())
                        // Non-Jazz logins skip the cache checks and package info request and only
                        // reload dashboard data.
                        viewModel?.loadDashboardData(requireActivity(), true, false, true)
                    else {
                        // The subscribed offers cache expiry is checked before loading dashboard
                        // data. The last argument here is false, while the VAS check below passes
                        // true.
                        CacheManager.checkCacheExpiry(
                            requireActivity(),
                            "key_subscribed_offer",
                            CachePolicy.getSubscribedOffersCacheType(),
                            CachePolicy.getSubscribedOffersCacheDuration(),
                            false
                        )
                        CacheManager.checkCacheExpiry(
                            requireActivity(),
                            "key_vas_offers_more_services",
                            CachePolicy.getVasOffersCacheType(),
                            CachePolicy.getVasOffersCacheDuration(),
                            true
                        )
                        viewModel?.loadDashboardData(requireActivity(), true, false, true)
                        // This re-checks activity even though isActivityAlive passed above, so
                        // requireActivity() will not throw if the fragment detached during the
                        // earlier calls.
                        if (activity != null) {
                            viewModel?.requestPackageInfo(requireActivity())
                        }
                    }
                }else{
                    val dialogStr = getString(R.string.error_msg_no_connectivity)
                    AlertDialogUtils.showMessage(dialogStr, requireActivity())
                }
        }
    }


    override fun onUsageRatesClick(view: View) {
        if (!Tools.isActivityAlive(activity))
            return

            if (DataManager.instance.isPrepaid()) {
            val bundle = Bundle()
            // Rates are put even when null, so UsageRatesActivity can receive a null
            // "UsageDetails" parcelable. Non-prepaid users get no action.
            bundle.putParcelable("UsageDetails", cached_data?.prepaid?.completeUsage?.rates)
            (activity as OldDashboardActivity).startNewActivity(activity as OldDashboardActivity, UsageRatesActivity::class.java, bundle)
        }
        }


    fun setupGridLayout() {
        // The layout depends on tile count. Up to 6 tiles use a 6-span grid, 7 tiles use 12 spans
        // and 8 tiles use 8 spans. For any other count no new manager is built, and the previous
        // one (or none) stays.
        if (tilesList.size<=6) {
            gridLayoutManager = CustomGridLayoutManager(context, 6)
            gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Each tile's span is chosen so every row fills all 6 columns. 6 or 3 tiles
                    // take 2 each, giving three per row. With 5 tiles, the first three take 2 and
                    // the last two take 3. With 4 tiles, the first three take 2 and the fourth
                    // takes the full row of 6. 2 tiles take 3 each. A single tile takes all 6.
                    return if (getTilesList().size == 6 || getTilesList().size == 3) 2 else if (getTilesList().size == 5) {
                        if (position == 3 || position == 4) 3 else 2
                    } else if (getTilesList().size == 4) {
                        if (position == 3) 6 else 2
                    } else if (getTilesList().size == 2) {
                        3
                    } else 6
                }
            })
        } else if (tilesList.size == 7) {
            gridLayoutManager = CustomGridLayoutManager(context, 12)
            gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (getTilesList().size == 7) {
                        // With 7 tiles on 12 spans, the first four take 3 each for one row, and
                        // the last three take 4 each for a second full row.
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
                    // With 8 tiles on 8 spans, each takes 2, giving two rows of four.
                    return if (getTilesList().size == 8) 2 else {
                        if (getTilesList().size == 4) 2 else 8
                    }
                }
            })
        }

        if (gridLayoutManager != null) {
            // Scrolling is turned off on the tile grid, and the manager is attached before the
            // adapter is set up.
            gridLayoutManager?.setScrollEnable(false)

            getDataBinding().dashboardLayout.findViewById<RecyclerView>(R.id.recyclerviewSegmentation).layoutManager = gridLayoutManager
        }

        // The adapter is set up even when no grid manager was created for this tile count.
        setupSegmentationAdapter()

    }

    fun switchNumber(switchNumberListnerObject: DataItem) {
        // When checkCallMono() is false, the API call is skipped and handleSwitchNumber handles
        // the switch instead.
        if (Tools.checkCallMono()) {
            val requestSwitchNumber = SwitchNumberRequest()
            //set entity id
            if (Tools.isValidValue(switchNumberListnerObject.entityId)) {
                requestSwitchNumber.switchCustomerId = switchNumberListnerObject.entityId
            } else {
                // Invalid fields are sent as empty strings rather than left unset, so every
                // request field is always populated.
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

            // This casts context to OldDashboardActivity, so it fails if the fragment is hosted
            // elsewhere or detached.
            SwitchNumberMSAApi.requestSwitchNumberApi(context as OldDashboardActivity, requestSwitchNumber, object: SwitchNumberMSAApi.OnSwitchNumberListener {
                override fun onSwitchNumberFailure(erroCodeString: String) {
                    // Failures with an invalid error code are ignored without showing anything to
                    // the user.
                    if (Tools.isValidValue(erroCodeString))
                        showSwitchFailure(erroCodeString)
                }

                override fun onSwitchNumberSuccess(result: SwitchNumberResponse) {
                    forwardSwitchNumber(switchNumberListnerObject)

                }
            })
        } else {
            handleSwitchNumber(switchNumberListnerObject)
        }
    }



    override fun onMyAccountClick(view: View) {
        // If a home tile matches the LOA-and-paid identifier, its dialog flow runs instead of
        // opening My Account.
        val button: TilesListItem? = AppStateHolder.instance.getHomeTiles()?.find { it.identifier == DashboardIdentifiers.getLoaAndPaidIdentifier() }

        if (Tools.isActivityAlive(activity)) {
            if(button != null)
                (activity as OldDashboardActivity).matchLoa2AndPaidDialogues(button)
            else
                (activity as OldDashboardActivity).goToMyAccount(1)
        }
    }

}
