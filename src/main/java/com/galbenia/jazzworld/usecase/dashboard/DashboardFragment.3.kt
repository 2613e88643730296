package com.galbenia.jazzworld.usecase.dashboard

import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.liberary.glide.GlideImageHttpsUrl
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecomendedSection
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs.AdvanceDialogListener
import contract.CardClickListener
import alarms.DateUtils
import databinding.DashboardBinding
import dialogs.DialogHelper
import adapters.ResponseErrorCallback

class DashboardFragment : BaseFragment<DashboardBinding>(),
    DashboardView,
    CardClickListener,
    ViewPager.OnPageChangeListener,
    LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription,
    AdvanceDialogListener {

    companion object {
        private var AUTO_SCROLL_DELAY = 10000
        private lateinit var LOG_TAG: String
        private lateinit var BANNER_TAG: String

        lateinit var data: Data

    }

    private var recommendedSection: RecomendedSection? = null
    private var handler: Handler? = null
    private var currentPage = 0
    private val ANIMATION_DURATION: Long = 500
    private var tilesList: ArrayList<TilesListItem>? = null
    private var segmentationAdapter: ResponseErrorCallback? = null
    private var cachedMessage: String? = null
    private var gridLayoutManager: CustomGridLayoutManager? = null

    private var isAlertToggleChecked = false

    // Viewmodel work
    private var viewModel: DashboardViewModel? = null
    private var hasLiveMatches: Boolean = false

    private fun loadTileImage(imgUrl: String?, ivTiles: ImageView) {
        // Nothing loads for a null, empty or literal "null" URL, or when the fragment has no
        // context.
        if (context != null && imgUrl != null && !imgUrl.equals(
                "",
                ignoreCase = true
            ) && !imgUrl.equals("null", ignoreCase = true)
        ) {
            // SVG URLs go through the jazz advance loader, which makes the jazz advance include
            // visible only once its callback fires. The cast to OldDashboardActivity throws if the
            // host is a different activity.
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

    private fun observeDashboardData() {

        viewModel?.getDashboardData()?.observe(this, Observer {
            it?.let { data ->
                DashboardFragment.data = data
                data.islamicConfigurations?.let {
                    AppPreferences.getConfig().saveIslamicConfig(data.islamicConfigurations)
                }
                data.appConfigurations?.let {
                    if (Tools.validValue(it.scrollbannerTime)) {
                        val scrollbannerTime = data.appConfigurations?.scrollbannerTime
                        // scrollbannerTime is taken as whole seconds; a value that is not an
                        // integer string makes toInt throw NumberFormatException. For example, "7"
                        // becomes 7000 ms of banner delay.
                        val bannerDelay = scrollbannerTime?.toInt()
                        bannerDelay?.let { delay ->
                            setBannerDelay(delay * 1000)
                        }
                    }


                }

                // Success Scenario
                val ecareName = if (DataManager.instance.isPrepaid) {
                    if (data.prepaid?.completeUsage?.rates != null && Tools.validValue(data.prepaid?.completeUsage?.rates?.ecareName)) data.prepaid?.completeUsage?.rates?.ecareName!!
                    else ""
                } else {
                    if (data.postpaid?.completeUsage?.rates != null && Tools.validValue(data.postpaid?.completeUsage?.rates?.ecareName))
                        data.postpaid?.completeUsage?.rates?.ecareName!!
                    else ""
                }

                // context!! throws if the fragment is detached when the data arrives.
                DataManager.instance.updatedEcareNameData(
                    context!!,
                    ecareName
                )
                forwardDashboardData(this, DashboardFragment.data)
                if (Tools.isActivityAlive(activity)) {
                    (activity as OldDashboardActivity).showingEcareNameInNavigationView(ecareName)
                }
            }
            // This runs even when the emission is null, so a null type is still forwarded and one
            // of the loaded callbacks always fires.
            val type = if (it != null) it.dashboardType else null
            forwardDashboardType(this, type)

            // Exactly one of the two loaded callbacks runs per emission, chosen by the
            // deeplink-tile check.
            if (Tools.isPrepaidWithDeeplinkTile()) {
                onDashboardLoadedWithDeeplinkTile(this)
            } else
                onDashboardLoaded(this)

        })

    }

    private fun setupSegmentationAdapter() {
        // With a null or empty tile list, no adapter is created and the previous adapter, if any,
        // stays in place.
        if (tilesList != null && tilesList!!.size > 0) {
            segmentationAdapter = ResponseErrorCallback(tilesList, false, false, activity, this)
            binding.dashboardContainer.findViewById<RecyclerView>(R.id.recyclerviewSegmentation).adapter =
                segmentationAdapter
        }
    }

    private fun observeLoading() {
        viewModel?.getLoadingState()?.observe(this, Observer {
            if (Tools.isActivityAlive(activity)) {
                // A null loading state is treated as not loading.
                if (it != null && it) {
                    (activity as OldDashboardActivity).mActivityViewModel.isLoading().set(true)
                } else {
                    (activity as OldDashboardActivity).mActivityViewModel.isLoading().set(false)
                }
            }
        })
    }

    private fun observeAppendedMessage() {
        viewModel?.getRecommendedSuccess()?.observe(this, Observer {
            // Message holds the title and the body joined by "keyActionType"
            val bodyMessage: String = it!!.split("keyActionType")[1]
            val title: String = it.split("keyActionType")[0]
            DialogHelper.showRechargeDialog(
                context, DataManager.instance.getUserBalance()?.prepaidBalance?.balance, title,
                bodyMessage, LocationPermissionDialogListener(this)
            )
        })
    }

    private fun observeSuccessPopUp() {
        viewModel?.showSuccessPopUp?.observe(this, Observer {
            // Same "keyActionType" contract as the recommended-success message: a value without
            // the separator throws here instead of showing a dialog.
            val bodyMessage: String = it!!.split("keyActionType")[1]
            val title: String = it.split("keyActionType")[0]
            DialogHelper.showRechargeDialog(
                context, DataManager.instance.getUserBalance()?.prepaidBalance?.balance, title,
                bodyMessage, EmptyOkButtonListener()
            )
        })
    }

    private fun observeFixtures() {
        viewModel?.getFixtures()?.observe(this, Observer { fixtureList ->
            forwardLiveMatchList(this, fixtureList)
        })
    }

    private fun observePrayerTimes() {
        viewModel?.getPrayerTimings()?.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                try {
                    // getCityCode's result is compared with the boxed Int 1001 through equals, so
                    // the alarm is rescheduled only when the stored code is an Int equal to 1001.
                    // Clearing the pending alarm before scheduling keeps a single alarm, and any
                    // exception here is swallowed.
                    if (IslamicSettingsStore.getCityCode(context)!!.equals((1001))) {
                        DateUtils.clearPendingAlarm(context!!)
                        DateUtils.scheduleAlarm(
                            context!!,
                            AnalyticsEvents2.SEHRENABLED
                        )
                    }
                } catch (exception: Exception) {
                }
            }
        })
    }

    private fun observeSymeBex() {
        viewModel?.symeBexResponse?.observe(this, Observer {
            if (it != null) {
                if (Tools.validValue(it.msg)) {
                    // Every non-blank advance message is forwarded with status "1".
                    var status = "1"

                    forwardErrorPopup(this, it.msg, status)
                }
            }
        })
    }

    private fun observeRecommendedSections() {
        viewModel?.getRecommendedSections()?.observe(this, Observer {
            if (it != null) {
                try {
                    // The recommended cache is cleared on every non-null emission, before the
                    // banners are rebuilt from the new sections.
                    AppPreferences.getConfig().getRecommendedCache().clear()
                    // The old pager adapter and the queued banner callbacks are dropped only when
                    // both a pager and an adapter exist. The rebuild below then starts without
                    // stale auto-scroll messages posted by the previous banner set.
                    if ((getCachedView(R.id.scrollable_banner_viewPager) as? RtlViewPager) != null && getPagerAdapter(
                            this
                        ) != null
                    ) {
                        (getCachedView(R.id.scrollable_banner_viewPager) as? RtlViewPager)?.adapter =
                            null //Empty pager adapter
                        getBannerHandler()?.removeCallbacksAndMessages(null) //Empty Handler
                    }
                    setupRecommendedBanners(this)
                } catch (e: Exception) {

                }

            }
        })
    }

    private fun markLiveMatchesFlag() {
        try {
            hasLiveMatches = true
        } catch (e: Exception) {
        }
    }

    private fun observeSehrAftar() {
        viewModel?.getSehrAftarTimings()?.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                try {
                    // Same pattern as the prayer-time observer, but it checks getCityName against
                    // the Int 1001. equals is only true when the stored value is an Int 1001, and
                    // failures are swallowed.
                    if (IslamicSettingsStore.getCityName(context!!)!!.equals((1001))) {
                        DateUtils.clearPendingSehrAlarm(context!!)
                        DateUtils.scheduleSehrAlarm(
                            context!!,
                            AnalyticsEvents2.SEHRENABLED
                        )
                    }
                } catch (exception: Exception) {

                }

            }
        })
    }

    private fun handleSwitchNumber(switchNumberListnerObject: DataItem) {

        // The switched flag is reset before the number comparison, so it is cleared even when the
        // chosen number matches the current one.
        AppPreferences.getConfig().setUserSwitched(false)

        // Only the last ten digits are compared, so the same number written with or without a
        // country prefix counts as unchanged and nothing is switched.
        if (!Tools.compareLastTenDigits(
                (DataManager.instance.getUserData())?.msisdn,
                switchNumberListnerObject.msisdn
            )
        ) {
            if (Tools.isActivityAlive(activity)) {

                // The old user instance is killed before the new one is installed from the chosen
                // item.
                if ((activity is OldDashboardActivity)) {

                    (activity as OldDashboardActivity).killCurrentUserInstance(activity as OldDashboardActivity)

                    (activity as OldDashboardActivity).updateSelectedUser()

                    DataManager.instance.updateUserInstance(
                        (activity as OldDashboardActivity),
                        switchNumberListnerObject
                    )
                }

                // The usage cache is reset only when the number actually changed and the activity
                // is alive.
                AppPreferences.getConfig().resetUsageCache(0.0)

                // Mark the number as changed unless it is the parent number
                if (!DataManager.instance.getParentUserData()?.msisdn.equals(
                        switchNumberListnerObject.msisdn,
                        false
                    )
                ) {
                    AppPreferences.getConfig().setNumberChanged(true)
                }


            }
        }
    }

    private fun observeForcedRefresh() {

        viewModel?.getLoadingFlag()?.observe(this, Observer {
            // Only an explicit true triggers a refresh; false and null are ignored.
            if (it == true)
                forwardDashboardRefresh(this)
        })

    }
}
