package com.galbenia.jazzworld.usecase.dashboard

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.MigrationEvents
import com.galbenia.jazzworld.analytics.RechargeAnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dashboardresponse.LoaderShowHideListner
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.symebex.SymeBexChecks
import com.galbenia.jazzworld.network.genericapis.subscribemodel.request.DeleteNumberAPI
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.RecomendedSection
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Logger2
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import config.AppConfig
import databinding.DashboardBinding
import de.hdodenhof.circleimageview.CircleImageView
import dialogs.DialogHelper
import listeners.CardClickListener

class DashboardFragment :
    BaseFragment<DashboardBinding?>(),
    DashboardView,
    CardClickListener,
    ViewPager.OnPageChangeListener,
    LoaderShowHideListner,
    SymeBexChecks.SymeBexPackageSubscription,
    SymeBexDialogs.AdvanceDialogListener {
    private var usageDetails: UsageDetails? = null

    private var viewModel: DashboardViewModel? = null

    @JvmField
    var viewCache: MutableMap<Int?, View?>? =
        null

    private val animationDuration: Long

    private var recommendedSection: RecomendedSection? = null

    private var handler: Handler? = null

    private var selectedTypeValue: String? = null

    private var autoScrollEnabled = false

    companion object {
        /**
         * Shared across all instances through the companion object, so it outlives any one
         * fragment.
         */
        var sharedDashboardData: Data = Data()
    }

    /**
     * Uses cached dashboard data when the cache is complete for the current plan. For postpaid
     * that means bill and completeUsage; for prepaid, balance and completeUsage. Otherwise it
     * forces an auto refresh.
     */
    private fun refreshUsageData() {
        if (DataManager.instance.isPostpaid && AppPreferences.instance.dashboardData?.postpaid != null
            && AppPreferences.instance.dashboardData?.postpaid?.bill != null &&
            AppPreferences.instance.dashboardData?.postpaid?.completeUsage != null
        ) {
            // pendingRefresh is a one-shot flag. It is cleared before loading so the next call
            // does a normal load unless something sets it again.
            if (AppPreferences.instance.pendingRefresh) {
                AppPreferences.instance.pendingRefresh = false
                viewModel?.let {
                    it.loadDashboardData(
                        requireActivity(),
                        clearAllData = false,
                        autoRefresh = true,
                        isFromIslamicFeature = false
                    )
                }
            } else {
                viewModel?.let {
                    it.loadDashboardData(
                        requireActivity(),
                        clearAllData = false,
                        autoRefresh = false,
                        isFromIslamicFeature = false
                    )
                }
            }
        } else {
            if (!DataManager.instance.isPostpaid && AppPreferences.instance.dashboardData?.prepaid != null
                && AppPreferences.instance.dashboardData?.prepaid?.balance != null
                && AppPreferences.instance.dashboardData?.prepaid?.completeUsage != null
            ) {
                if (AppPreferences.instance.pendingRefresh) {
                    AppPreferences.instance.pendingRefresh = false
                    viewModel?.let {
                        it.loadDashboardData(
                            requireActivity(),
                            clearAllData = false,
                            autoRefresh = true,
                            false
                        )
                    }
                } else {
                    viewModel?.let {
                        it.loadDashboardData(
                            requireActivity(),
                            clearAllData = false,
                            autoRefresh = false,
                            false
                        )
                    }
                }
            } else {
                // With an incomplete or missing cache, the load always runs with autoRefresh =
                // true.
                viewModel?.let {
                    it.loadDashboardData(
                        requireActivity(),
                        clearAllData = false,
                        autoRefresh = true,
                        isFromIslamicFeature = false
                    )
                }
            }
        }

        // Package info is requested only while the fragment is attached, because requireActivity()
        // throws otherwise.
        if (activity != null) {
            viewModel?.requestPackageInfo(requireActivity())
        }
    }

    /*
    observes user detail
     */

    private fun observeUserDetails() {
        val userObserver: Observer<UserDetailsModel?> =
            object : Observer<UserDetailsModel?> {
                override fun onChanged(userModelReceive: UserDetailsModel?) {
                    try {
                        // The activity may already be finishing when the observer fires, and later
                        // steps cast and dereference it.
                        if(!Tools.isActivityAlive(activity))
                            return;
                        // A parent user gets the logout confirmation instead of any scenario
                        // handling, whatever the scenario.
                        if (DataManager.instance.isCurrentUserParrent) {
                            val genericMessage =
                                getString(R.string.generic_message_for_logout_popup)
                            DialogHelper.showConfirmationDialog(
                                activity,
                                "",
                                genericMessage,
                                AppConstants.logoutButtonText,
                                LogoutConfirmationListener(this@DashboardFragment),
                                ""
                            )
                        } else if ((userModelReceive != null && Tools.isValidValue(userModelReceive.scenario) && (userModelReceive.scenario
                                ?.equals(
                                    AppConstants.Scenario.first,
                                    ignoreCase = true
                                ) == true || userModelReceive.scenario?.equals(
                                AppConstants.Scenario.fourth,
                                ignoreCase = true
                            ) == true))
                        ) {
                            // The timestamp is saved and the loading state is posted before
                            // deleting the number, so the loader shows while the request runs.
                            IslamicSettingsStore.saveTimestamp(
                                activity,
                                System.currentTimeMillis()
                                    .toString()
                            )
                            getDashboardViewModel()?.loadingState?.postValue(true);
                            DeleteNumberAPI.DeleteNumberAPI(
                                activity!!,
                                AnalyticsEvents2.deleteNumberEvent, DeleteNumberLoadingListener(this@DashboardFragment)
                            )
                        } else if ((userModelReceive != null && Tools.isValidValue(userModelReceive.scenario)) || ((userModelReceive?.scenario?.equals(
                                AppConstants.Scenario.third,
                                ignoreCase = true
                            )!!
                                    || userModelReceive?.scenario?.equals(
                                AppConstants.Scenario.fifth,
                                ignoreCase = true
                            ) == true || userModelReceive?.scenario?.equals(
                                AppConstants.Scenario.second,
                                ignoreCase = true
                            ) == true))
                        ) {
                            // any other valid scenario, or a missing one that matches third, fifth or second, restarts the dashboard
                            IslamicSettingsStore.saveTimestamp(
                                activity,
                                System.currentTimeMillis().toString()
                            )
                            getDashboardViewModel()?.loadingState?.postValue(true);
                            (activity as OldDashboardActivity).startNewActivityAndClear(
                                activity!!,
                                OldDashboardActivity::class.java
                            )
                        }

                        // User details are forwarded after the scenario handling, including when a
                        // dialog or restart was started. A null model is not forwarded.
                        userModelReceive?.let { forwardUserDetails(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        // The observer is bound to this fragment's lifecycle, so it stops receiving updates once
        // the fragment is destroyed.
        viewModel?.userDetails?.observe(this, userObserver)
    }

    private fun showRechargeDialog() {
        // Finds the first tile whose identifier matches matchLoaIdentifier. If there is none, the
        // user goes straight to recharge and the recharge event is logged.
        var dashboardTiles: TilesListItem? = null
        val mTilesList = AppPreferences.instance.dashboardTiles
        if (mTilesList != null && mTilesList.size > 0) {
            for (i in mTilesList.indices) {
                // The tile list is read again from preferences on each pass, and the null check
                // guards against it being cleared meanwhile.
                val `object` = AppPreferences.instance.dashboardTiles
                if (`object` != null && `object`[i].identifier
                        .equals(AppConfig.matchLoaIdentifier)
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

    private fun refreshProfileImage() {
        try {
            viewModel?.loadUserNameAndMsisdn()
            // With no valid profile image, both the avatar and the banner fall back to their
            // placeholder drawables.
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
        try {
            if (userDetailsModel != null) {
                // The event is logged only when scenario, oldValue and newValue are all present.
                if (userDetailsModel.scenario != null && userDetailsModel.oldValue != null
                    && userDetailsModel.newValue != null
                ) {
                    var action: String? = ""
                    var reason = ""
                    if (userDetailsModel.scenario == AppConstants.Scenario.first) {
                        action = MigrationEvents.primaryEvent
                        reason = MigrationEvents.primaryLabel
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.fourth) {
                        action = MigrationEvents.secondaryEvent
                        reason = MigrationEvents.secondaryLabel
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.fifth) {
                        action = MigrationEvents.migrationEvent
                        reason = getString(
                            R.string.migration_reason, userDetailsModel.oldValue,
                            userDetailsModel.newValue
                        )
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.third) {
                        action = MigrationEvents.reasonEvent
                        reason = getString(
                            R.string.migration_reason, userDetailsModel.oldValue,
                            userDetailsModel.newValue
                        )
                    } else if (userDetailsModel.scenario == AppConstants.Scenario.second) {
                        action = MigrationEvents.tertiaryEvent
                        reason = getString(
                            R.string.migration_reason, userDetailsModel.oldValue,
                            userDetailsModel.newValue
                        )
                    }

                    // An unmatched scenario leaves action and reason empty, so nothing is logged;
                    // an event is sent only for the five known scenarios.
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

    private fun observeUnreadCount() {
        val whatsNewObserver: Observer<Int?> = object : Observer<Int?> {
            override fun onChanged(whatNewCount: Int?) {
                // A null or zero count leaves the current badge unchanged. Only positive counts
                // update it.
                if (whatNewCount != null && whatNewCount > 0) {
                    // The count is stored through setSelectedFiqh and then read back with
                    // getSelectedType() to drive the badge.
                    setSelectedFiqh(whatNewCount.toString())
                    showWhatsNewCount(getSelectedType())
                }
            }
        }
        viewModel?.whatsNewCount?.observe(this, whatsNewObserver)
    }


    private fun trackTitleAnalytics(title: String) {
        val eventMap: MutableMap<String, String> = HashMap()
        eventMap[AnalyticsKeys.titleKey] = title
        TecAnalytics.trackAccountEvent(eventMap)
    }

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
        fullArcView.j()
        // Progress is clamped to max. For example, max 100 and progress 130 draw a full arc at
        // 100.
        if (max < progress) {
            progress = max
        }
        var progressColor = progressBarColor

        // Unlimited usage always shows a full arc in slate grey, whatever progress was passed in.
        if (isUnlimited) {
            progressColor = ResourcesCompat.getColor(resources, R.color.slate_Grey, null)
            progress = max
        }

        try {
            // The background track runs 0 to max and starts full, so it always draws the whole
            // ring.
            val series1 = SeriesItem.Builder(maxBarColor)
                .setRange(0f, max, max)
                .setInitialVisibility(false)
                .setLineWidth(AppPreferences.instance.trackColor)
                .build()
            fullArcView.addSeries(series1)
        } catch (e: Exception) {
            // e.message can be null, and the !! would then throw from inside this catch.
            Logger2.log(Logger2.tag, e.message!!)
        }

        // Spans the full 360 degrees, starting at angle 0.
        fullArcView.configureAngles(360, 0)
        fullArcView.setRotation(0f)

        // Shows the view immediately, with zero delay and zero duration.
        fullArcView.addEvent(
            DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L)
                .build()
        )

        // the progress arc is drawn for free balance use cases, or for non-PayG usage with some progress
        if (isfreeBalanceUseCase || !isPayG && progress > 0) {
            if (isCircleAnim) {
                // The animated series starts at 0, and the event then moves it to progress over
                // animationDuration.
                val editedSeries = SeriesItem.Builder(progressColor)
                    .setRange(0f, max, 0f)
                    .setLineWidth(AppPreferences.instance.progressColor)
                    .setSpinDuration(animationDuration)
                    .build()
                val series2Index = fullArcView.addSeries(editedSeries)

                fullArcView.addEvent(
                    DecoEvent.Builder(progress)
                        .setIndex(series2Index)
                        .setDelay(0L)
                        .build()
                )
                editedSeries.addArcSeriesItemListener(EmptySeriesItemListener())
            } else {
                // The static series draws the final progress directly. mContext must be non-null
                // here, or the !! throws.
                val series2 = SeriesItem.Builder(ContextCompat.getColor(mContext!!, progressBarColor))
                    .setRange(0f, max, progress)
                    .setLineWidth(AppPreferences.instance.progressColor)
                    .build()
                fullArcView.addSeries(series2)
            }
        }
    }

    private fun selectPrimaryAccount() {
        var model: DataItem? = null
        // Throws when userData or linkedAccounts is null. An empty list just selects nothing.
        val accountsCount: Int = DataManager.instance.userData?.linkedAccounts?.size!!
        for (i in 0 until accountsCount) {
            // Accounts are scanned in order and the first one whose isPrimary equals "1" is
            // chosen. A null isPrimary throws.
            if (DataManager.instance.userData?.linkedAccounts?.get(i)
                    ?.isPrimary?.equals("1", ignoreCase = true)!!
            ) {
                model = DataManager.instance.userData?.linkedAccounts?.get(i)
                break
            }
        }
        // The number is switched only when a primary account is found.
        if (model != null) {
            switchNumber(model)
        }
    }

    private fun setRewardedClaimed(isRewardedClaimed: Boolean) {
        // Auto scroll follows the claimed state, and the reward UI is updated right after.
        autoScrollEnabled = isRewardedClaimed
        updateRewardClaimedState()
    }


}
