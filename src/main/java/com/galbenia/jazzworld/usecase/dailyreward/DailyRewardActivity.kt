/*
 * Shows a daily reward calendar. The view model loads the reward days; the response observer marks
 * each day as claimed, current or upcoming, splits the days into rows of seven for the
 * RecyclerView and sets the claim texts. The claim button either subscribes the current day
 * through the view model or opens the shake-and-win screen, and a completed claim from either path
 * records status "1" through saveRewardClaimedStatus. customDaysList, currentRewardDay and
 * isClaimCurrentRewardDay are the shared state read by the lookups, the countdown and the click
 * handling. An auto-scrolling ad-space pager and a native ad load beside the list, and onDestroy
 * cancels the pending ad-scroll and countdown callbacks.
 */
package com.galbenia.jazzworld.usecase.dailyreward

import adapters.DailyRewardAdapter
import adspace.AdSpaceItemAdapter
import adspace.AdSpaceScrollablePagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cache.CacheManager
import cache.CachePolicy
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AdsTracker
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.ScreenNameEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.dailyreward.IsRewardClaimedMenuResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.GoogleAdKeys
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.model.TimeLog
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.network.genericapis.RequestAdSpaceWidget
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.usecase.shakeandwin.ShakeAndWinActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.DashboardIdentifiers
import contract.ActivityContract
import contract.FinishContinueListener
import contract.RewardSubscriptionListener
import databinding.ActivityDailyRewardBinding
import dialogs.DialogHelper
import dialogs.RewardClaimDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import locale.LanguageHelper
import nativead.FullNativeAdDialog
import org.jetbrains.anko.doAsync

/**
 * Implements ActivityContract, which init binds into the layout as activityContract, and
 * View.OnClickListener, which init registers on claimWrapper alone.
 */
class DailyRewardActivity : BaseActivityBottomGrid<ActivityDailyRewardBinding>(), ActivityContract, View.OnClickListener {

    /**
     * Created in init and also set on the data binding, so the layout and the three observers
     * share one instance; it is null until init runs, which is why every call goes through ?..
     */
    var dailyRewardViewModel: DailyRewardViewModel? = null
    var dailyRewardAdapter: DailyRewardAdapter? = null
    var dailyRewardResponse: DailyRewardResponse? = null
    /**
     * True once the server response reports the current day as claimed or a subscription succeeds;
     * while it is true, the claim button and rewardSubscriptionListner start no subscription.
     */
    var isClaimCurrentRewardDay: Boolean = false
    /**
     * Set after a subscription succeeds so the following buildCustomDaysList call skips
     * checkClaimStatus, leaving the claimed texts and the countdown set by the subscription
     * observer in place.
     */
    var isRewardAvailed: Boolean = false
    var widgetModelForAdvertisement: WidgetModel? = null
    var moveToZeroAdSpace = false
    /**
     * showAdSpaceForWidget sets exactly one of these two flags; the auto-scroll runnable advances
     * the top pager when isTopAddOpen is true, otherwise the bottom one when isDownAddOpen is
     * true, and reposts itself only in those two cases.
     */
    var isTopAddOpen: Boolean = false
    var isDownAddOpen: Boolean = false
    /**
     * Ad items copied from the first entry of the ad-space API result; null until a non-empty
     * result arrives, and a result with an empty first entry keeps the previous list.
     */
    var adSpaceDynamicValue: ArrayList<AdSpaceModel>? = null
    var scrollablePagerAdapter: AdSpaceScrollablePagerAdapter? = null
    var canCallDayListAPi: Boolean = true
    /**
     * Set by backButtonCheck when the back wrapper is hidden; makes finishConitnueListner switch
     * to dashboard tab 0 instead of finishing.
     */
    var isOpenFromBottomTab: Boolean = false
    /**
     * Last response that carried days, current day and claim status; its todayRewardMessage is
     * read whenever the claim title is set. Starts as an empty DailyRewardResponse so the ?.
     * chains find no message before the first response.
     */
    var dailyRewardResponseGlobal = DailyRewardResponse()
    /**
     * Days per row when the list is split: 15 kept days become rows of 7, 7 and 1.
     */
    val DAYS_BREAKDOWN_LIMIT = 7
    /**
     * Rows built by buildCustomDaysList and handed to DailyRewardAdapter. getCurrentRewardObject
     * and isNextShakeWinTimeExist search row 0 alone, so a current day beyond the first seven kept
     * entries is not found by them.
     */
    var customDaysList = ArrayList<CustomDays>()
    /**
     * currentDay from the response, matched case-insensitively against each item's day; empty
     * until the first complete response.
     */
    var currentRewardDay: String = ""
    /**
     * Posts a CountdownRunnable handlerTime milliseconds after each updateRewardTimerText call;
     * onDestroy removes everything still queued on it.
     */
    var handler: Handler = Handler()
    var handlerTime = 1000
    /**
     * Day item the claim flows work on: set by rewardSubscriptionListner or the claim click, and
     * passed to RewardClaimDialog when the subscription result arrives.
     */
    var currentRewardObject: DaysListItem = DaysListItem()
    /**
     * Milliseconds between ad pages; 1000 unless the widget's autoScrollTime parses, e.g. "5"
     * gives 5000.
     */
    var handlerTimeAdSpace = 1000
    var adSpacehandler: Handler = Handler()
    /**
     * Kept so autoScrollableSpaceWidget and stopAdSpaceScrolling can remove the runnable posted
     * earlier before, or instead of, posting a new one.
     */
    private var autoScrollHandler: Handler? = null
    private var autoScrollRunnable: Runnable? = null
    /**
     * Strings searched by isIdentiferInAdSpaceLogs with an exact, case-sensitive match.
     */
    var adSpaceEventsLog = ArrayList<String>()

    companion object {
        const val RESULT_CODE = 40021
        // Request code for ShakeAndWinActivity; onActivityResult acts on this code only together
        // with RESULT_OK.
        const val RESULT_CODE_FOR_SHAKE_AND_WIN = 4567
        // Result extra read from the shake-and-win screen; any valid value there is taken as a
        // completed claim.
        const val KEY_FINISH_ACTIVITY = "key.fininish.activity"
        const val STATUS = "status"
        // Cleared in init and refilled by updateDialogMessages from each response; held in the
        // companion, so the values outlive a single activity instance.
        var shakeAndWinDisclaimerMessage = ""
        var shakeAndWinBottomMessage = ""
        // Set to "1" whenever a claim completes and sent back in the result intent under STATUS.
        var rewardStatus = ""
        // dayState codes written by markDayStates for days before the current one, the current
        // day, and days after it.
        val dayStateClaimed = 101
        val dayStateCurrent = 102
        val dayStateUpcoming = 103
    }


    /**
     * Bundle.getInt returns 0 for a missing key, so extras lacking keyIsShowBackButton take the
     * same branch as an explicit 0: the back wrapper is hidden and the screen counts as opened
     * from the bottom tab. Only null extras or a non-zero value reach the VISIBLE line; an
     * exception leaves the wrapper as the layout had it.
     */
    private fun backButtonCheck() {
        try {
            if (intent != null && intent.extras != null && intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) != null) {
                if (intent.extras != null && intent.extras?.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0) {
                    findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.INVISIBLE
                    isOpenFromBottomTab = true
                    return
                }
            }
            findViewById<FrameLayout>(R.id.imageWrapper)?.visibility = View.VISIBLE

        } catch (e: Exception) {

        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_daily_reward)
    }


    /**
     * Registered in AppPreferences by init so code outside this class can start a claim for a
     * chosen day. Non-Jazz logins get a confirm dialog and nothing is subscribed; otherwise an
     * item with a non-null day becomes currentRewardObject, so the subscription observer's dialog
     * shows it, and it is subscribed unless today is already claimed.
     */
    internal var rewardSubscriptionListner: RewardSubscriptionListener = object : RewardSubscriptionListener {
        override fun onRewardSelected(daysListItemObject: DaysListItem) {
            if (DataManager.getInstance().isNonJazzLogin()) {
                Tools.showConfirmDialog(
                    this@DailyRewardActivity,
                    ScreenNameEventKeys.dailyReward,
                    false
                )
            } else {
                // An item whose day is null is ignored and currentRewardObject keeps its previous
                // value.
                daysListItemObject.let {
                    if (it.day != null) {
                        currentRewardObject = daysListItemObject
                        if (!isClaimCurrentRewardDay)
                            dailyRewardViewModel?.subscribeDailyReward(
                                this@DailyRewardActivity,
                                it
                            )
                    }
                }
            }

        }
    }

    /**
     * Also registered in AppPreferences. Sets both refresh flags before leaving so the dashboard
     * and menu reload, then finishes, or, when opened from the bottom tab, goes to dashboard tab 0
     * instead.
     */
    internal var finishConitnueListner: FinishContinueListener = object : FinishContinueListener {
        override fun onFinish() {
            AppPreferences.getInstance().refreshDashboard = true
            AppPreferences.getInstance().refreshMenu = true
            if (!isOpenFromBottomTab)
                finish()
            else {
                goToDynamicDashboard(0)
            }
        }
    }


    /**
     * Order matters: the view model must exist before it is bound and observed, and the
     * shake-and-win messages are cleared before a response can refill them. The list load starts
     * before the observers are attached; LiveData hands its latest value to an observer when it is
     * added, so an early result is still delivered.
     */
    override fun init(savedInstanceState: Bundle?) {
        dailyRewardViewModel = ViewModelProviders.of(this).get(DailyRewardViewModel::class.java)
        mDataBinding?.dailyRewardViewModel = dailyRewardViewModel
        mDataBinding?.activityContract = this
        settingToolbarName()
        shakeAndWinBottomMessage = ""
        shakeAndWinDisclaimerMessage = ""
        dailyRewardViewModel?.loadDailyRewardList(this)
        observeErrorText()
        observeDailyRewardResponse()
        observeRewardSubscription()
        AppPreferences.getInstance().rewardSubscriptionListener = rewardSubscriptionListner
        AppPreferences.getInstance().finishContinueListener = finishConitnueListner
        findViewById<FrameLayout>(R.id.claimWrapper)?.setOnClickListener(this)
        TecAnalytics.trackScreen(AnalyticsEvents2.dailyRewardScreen)
        backButtonCheck()
        // Ad space is requested only when both a stored ad-space widget model and a dashboard
        // widget list exist. Every widget of type "Generic ad space widget" with a valid id adds
        // its id, and the last such widget becomes the model sent; two matches with ids 12 and 15
        // send "12,15".
        if (AppPreferences.getInstance().adSpaceWidgetModel != null && AppPreferences.getInstance().dashboardWidgetList != null) {
            var widgetList: ArrayList<WidgetModel>? = AppPreferences.getInstance().dashboardWidgetList
            if (widgetList != null && widgetList.size > 0) {
                var adSpaceWidgetIds: ArrayList<String> = ArrayList()
                var widgetModel: WidgetModel? = null
                widgetList.forEach {
                    if (Tools.isValidValue(it.widgetId) && it.widgetType.equals(
                            "Generic ad space widget"
                        )
                    ) {
                        adSpaceWidgetIds.add(it.widgetId!!)
                        widgetModel = it
                    }
                }
                if (widgetModel != null && adSpaceWidgetIds.size > 0) {
                    var joinedWidgetIds = TextUtils.join(",", adSpaceWidgetIds)
                    if (joinedWidgetIds != null)
                        widgetModel?.let { callAdSpaceWIdgetApi(it, this, joinedWidgetIds) }
                }
            }
        }
        // launchWhenCreated runs the block once the lifecycle is at least CREATED and suspends it
        // while the activity is below that state.
        lifecycleScope.launchWhenCreated {
            isGoogleAdShowOnRewardScreen()
        }


    }

    /**
     * Walks the ad carousel list and loads one native ad into goodgleAd for the first entry whose
     * screens value contains the dailyReward identifier, ignoring case; the return ends the walk
     * after that load. Without a valid ad unit id for dailyReward no entry is tried, and a null
     * screens value skips its entry.
     */
    private fun isGoogleAdShowOnRewardScreen() {
        var adList = AppPreferences.getInstance().googleAdsCarousalList
        adList.forEach {
            if (Tools.isValidValue(AppPreferences.getInstance().googleAdUnitIds[DashboardIdentifiers.dailyReward])) {
                it?.apply {
                    screens?.contains(DashboardIdentifiers.dailyReward, true)?.apply {
                        if (this) {
                            Tools.loadNativeAd(
                                this@DailyRewardActivity,
                                mDataBinding?.goodgleAd,
                                AppPreferences.getInstance().googleAdUnitIds[DashboardIdentifiers.dailyReward] as String,
                                AdsTracker.dailyRewardScreen,
                                { }
                            )
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * On success the first result's widgetList replaces adSpaceDynamicValue when it is non-empty;
     * a null or empty first entry keeps the previous list. The pager is rebuilt whenever the kept
     * list has a non-null first item, and the stored widget model is copied first because it
     * supplies autoScrollTime and the ids logged on scroll. Failures change nothing.
     */
    fun callAdSpaceWIdgetApi(widgetModel: WidgetModel, context: Context, widgetId: String) {
        try {
            RequestAdSpaceWidget.requestAdSpaceWidget(widgetModel, widgetId, context, AnalyticsEvents2.dailyRewardScreen,
                object : RequestAdSpaceWidget.onAdSpaceApiListener {
                    override fun onAdSpaceListenerSuccess(result: ArrayList<AdSpaceIdList>) {
                        if (result.size > 0 && result.get(0) != null && result.get(0).widgetList != null) {
                            if (result.get(0).widgetList!!.size > 0) {
                                if (adSpaceDynamicValue != null) {
                                    adSpaceDynamicValue!!.clear()
                                }
                                adSpaceDynamicValue =
                                    ArrayList(result.get(0).widgetList!!)
                            }
                        }

                        if (adSpaceDynamicValue != null && adSpaceDynamicValue!!.size > 0 && adSpaceDynamicValue?.get(
                                0
                            ) != null
                        ) {
                            if (AppPreferences.getInstance().adSpaceWidgetModel != null) {
                                widgetModelForAdvertisement =
                                    AppPreferences.getInstance().adSpaceWidgetModel
                            }
                            showAdSpaceForWidget(widgetId)
                        }
                    }

                    override fun onAdSpaceListenerFailure(errorCode: String) {
                    }
                }, true, DashboardIdentifiers.dailyReward
            )
        } catch (e: Exception) {
            e.printStackTrace()


        }
    }

    /**
     * Builds a fresh item adapter and pager adapter from adSpaceDynamicValue and detaches any
     * adapter already on either pager; startAdAutoScroll attaches the new one. The first item's
     * displayOrder picks the pager: 1 shows the top one, a larger number the bottom one, and any
     * value not parsing above 0 leaves both visibilities and both flags unchanged.
     */
    private fun showAdSpaceForWidget(widgetId: String) {
        try {
            var listener = widgetAdClickListener
            var a =
                AdSpaceItemAdapter(this, adSpaceDynamicValue!!, listener, widgetId)
            scrollablePagerAdapter = AdSpaceScrollablePagerAdapter(a, adSpaceDynamicValue)

            if (mDataBinding?.viewpagerDynamicAdvertisement != null && mDataBinding?.viewpagerDynamicAdvertisement?.adapter != null)
                mDataBinding?.viewpagerDynamicAdvertisement?.adapter = null
            if (mDataBinding?.viewpagerDynamicAdvertisementbottom != null && mDataBinding?.viewpagerDynamicAdvertisementbottom?.adapter != null)
                mDataBinding?.viewpagerDynamicAdvertisementbottom?.adapter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }


        if (adSpaceDynamicValue != null && adSpaceDynamicValue!!.size > 0 && adSpaceDynamicValue?.get(
                0
            ) != null && Tools.parseIntSafe(adSpaceDynamicValue?.get(0)?.displayOrder) == 1
        ) {
            mDataBinding?.viewpagerDynamicAdvertisement?.visibility = View.VISIBLE
            mDataBinding?.viewpagerDynamicAdvertisementbottom?.visibility = View.GONE
            isTopAddOpen = true
            isDownAddOpen = false
            startAdAutoScroll(mDataBinding?.viewpagerDynamicAdvertisement!!)
            return
        }
        if (Tools.parseIntSafe(adSpaceDynamicValue?.get(0)?.displayOrder) > 1) {
            mDataBinding?.viewpagerDynamicAdvertisement?.visibility = View.GONE
            mDataBinding?.viewpagerDynamicAdvertisementbottom?.visibility = View.VISIBLE
            isTopAddOpen = false
            isDownAddOpen = true
            startAdAutoScroll(mDataBinding?.viewpagerDynamicAdvertisementbottom!!)
        }


    }

    /**
     * Attaches the adapter and page listener to the chosen pager first, then starts the
     * auto-scroll loop only when autoScrollTime parses to a positive number and there are at least
     * two ads; a single ad or a time of "0" gets a pager that does not move by itself.
     */
    private fun startAdAutoScroll(
        viewpagerDynamicAdvertisement: RtlViewPager
    ) {
        setAdvertisementScrollListener(viewpagerDynamicAdvertisement = viewpagerDynamicAdvertisement)
        if (widgetModelForAdvertisement != null && Tools.isValidValue(
                widgetModelForAdvertisement?.autoScrollTime
            ) && widgetModelForAdvertisement?.autoScrollTime?.toIntOrNull() != null && widgetModelForAdvertisement?.autoScrollTime
                ?.toIntOrNull()!! > 0 && adSpaceDynamicValue!!.size > 1
        ) {
            try {
                // The delay is read again from the stored ad-space model and converted to
                // milliseconds, so "3" becomes 3000; a parse failure is swallowed and keeps the
                // previous handlerTimeAdSpace.
                if (Tools.parseIntSafe(AppPreferences.getInstance().adSpaceWidgetModel?.autoScrollTime) != -1) {
                    handlerTimeAdSpace =
                        AppPreferences.getInstance().adSpaceWidgetModel?.autoScrollTime?.let {
                            Integer.parseInt(
                                it
                            )
                        }!! * 1000

                }
            } catch (e: Exception) {

            }
            autoScrollableSpaceWidget()

        }
    }

    /**
     * Removes the runnable from an earlier call before posting, so calling this twice does not run
     * two loops. The runnable reposts itself after each step while one of the two open flags is
     * set, so the loop continues until stopAdSpaceScrolling or onDestroy removes the pending post.
     */
    fun autoScrollableSpaceWidget() {
        try {
            if (autoScrollHandler != null && autoScrollRunnable != null) {
                autoScrollHandler!!.removeCallbacks(autoScrollRunnable!!)
            }
            autoScrollHandler = Handler()
            val runnable = Runnable {
                // advances the visible ad pager by one page and schedules the next tick
                try {
                    if (isTopAddOpen) {
                        mDataBinding?.viewpagerDynamicAdvertisement?.let { v ->
                            if (v.adapter != null && (v.adapter?.count ?: 0) > 0) {
                                // Steps one page forward only when the pager has an adapter with
                                // at least one page.
                                v.currentItem = v.currentItem + 1
                            }
                        }
                        // Reposts through the stored autoScrollRunnable reference, the same one
                        // stopAdSpaceScrolling removes.
                        autoScrollRunnable?.let { autoScrollHandler?.postDelayed(it, handlerTimeAdSpace.toLong()) }
                    } else if (isDownAddOpen) {
                        mDataBinding?.viewpagerDynamicAdvertisementbottom?.let { vb ->
                            if (vb.adapter != null && (vb.adapter?.count ?: 0) > 0) {
                                vb.currentItem = vb.currentItem + 1
                            }
                        }
                        autoScrollRunnable?.let { autoScrollHandler?.postDelayed(it, handlerTimeAdSpace.toLong()) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Stored before the first post so the runnable's own reposts and later removals find
            // it.
            autoScrollRunnable = runnable
            autoScrollHandler?.postDelayed(runnable, handlerTimeAdSpace.toLong())


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the list and the claim button at once and reveals claim_title 1200 ms later through a
     * newly created Handler.
     */
    fun showLayout() {
        findViewById<RecyclerView>(R.id.dailyRewardRecyclerview)?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.claimWrapper)?.visibility = View.VISIBLE
        Handler().postDelayed({
            findViewById<JazzBoldTextView>(R.id.claim_title)?.visibility = View.VISIBLE
        }, 1200L)
    }

    /**
     * Computes the clock time at which the next shake is allowed and passes it to a
     * CountdownRunnable posted after handlerTime ms. The end is the last shake time, or now when
     * there is none or it fails to parse, plus shakeNextTime seconds. TimeLog receives that end's
     * hour, minute and second only when the end falls on the last shake's day of month and at most
     * 24 hours after the start; otherwise the CountdownRunnable gets the TimeLog as first built.
     */
    private fun updateRewardTimerText(
        splitedTimeArray: List<String>,
        isReplaceTimeObeject: Boolean
    ) {
        val timeLog = AtomicReference<TimeLog?>(
            TimeLog(
                0,
                0,
                24
            )
        )
        var currentRewardObject = getCurrentRewardObject(customDaysList, currentRewardDay)
        var shake_and_win_total_time = 0L
        var shake_win_time = 0L
        var shake_win_time_day = ""
        var isValidShakeDay = false

        // -1 means the current day has no shake-and-win wait; the countdown is then posted with
        // the TimeLog as first built.
        shake_and_win_total_time = isNextShakeWinTimeExist()

        if (shake_and_win_total_time != -1L) {
            try {
                shake_win_time = shake_and_win_total_time * 1000
                var start_time = System.currentTimeMillis()
                try {

                    // lastShakeTime is read as "yyyy-MM-dd HH:mm:ss": the third "-" piece of the
                    // date part gives the day of month, and the whole string gives start_time.
                    // Without it shake_win_time_day stays empty and the same-day check below is
                    // skipped, so isValidShakeDay stays false.
                    if (Tools.isValidValue(currentRewardObject.lastShakeTime)) {
                        var shake_time =
                            currentRewardObject.lastShakeTime?.split(" ")
                        if (shake_time != null && shake_time.size > 1 && Tools.isValidValue(shake_time[0])) {
                            var day = shake_time[0].split("-")
                            if (day.size > 2 && Tools.isValidValue(day[2])) {
                                shake_win_time_day = "" + day[2]

                            }
                        }

                        if (Tools.isValidValue(currentRewardObject.lastShakeTime)) {
                            var sdf =
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            currentRewardObject.lastShakeTime?.let {
                                start_time = sdf.parse(it).time
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()

                }
                // Worked example: a last shake at 10:00:00 with shakeNextTime 3600 gives an end
                // 3,600,000 ms later, at 11:00:00.
                var current_time_last_time_millisecond = start_time + shake_win_time
                try {

                    // Formats the end as dd:MM:yy:HH:mm:ss and compares its day field with the
                    // last shake's day padded to two digits, so "7" compares as "07". An end past
                    // midnight carries a different day, so isValidShakeDay stays false.
                    if (Tools.isValidValue(shake_win_time_day)) {
                        var timeStampAfterAdded = Date(current_time_last_time_millisecond)
                        var sdf = SimpleDateFormat("dd:MM:yy:HH:mm:ss")
                        var endTime = sdf.format(timeStampAfterAdded).toString()
                        var endTimeDay: List<String>? = endTime.split(":")
                        if (endTimeDay != null && endTimeDay.size > 0 && Tools.isValidValue(
                                endTimeDay[0]
                            )
                        ) {
                            isValidShakeDay = endTimeDay[0].equals(
                                if (shake_win_time_day.length < 2) "0$shake_win_time_day" else shake_win_time_day,
                                ignoreCase = true
                            )
                        }

                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    isValidShakeDay = false
                }

                // Both conditions must hold: the end lies on the last shake's calendar day and no
                // more than 86,400,000 ms (24 hours) after start_time. In the example, hours,
                // minutes and seconds become 11, 0 and 0; a field parsed as -1 keeps its previous
                // value.
                if (isValidShakeDay && current_time_last_time_millisecond - start_time <= 86400000L) {
                    var sdf = SimpleDateFormat("HH:mm:ss")
                    var endTime = sdf.format(Date(current_time_last_time_millisecond)).toString()
                    if (Tools.isValidValue(endTime)) {
                        var endHourMinute = endTime.split(":")
                        if (endHourMinute.size > 0) {
                            if (Tools.isValidValue(endHourMinute[0])) {
                                val hours = Tools.parseIntSafe(endHourMinute[0])
                                if (hours != -1) timeLog.get()!!.hours = hours
                            }
                            if (Tools.isValidValue(endHourMinute[1])) {
                                val minutes = Tools.parseIntSafe(endHourMinute[1])
                                if (minutes != -1) timeLog.get()!!.minutes = minutes
                            }
                            if (Tools.isValidValue(endHourMinute[2])) {
                                val seconds = Tools.parseIntSafe(endHourMinute[2])
                                if (seconds != -1) {
                                    timeLog.get()!!.seconds = seconds
                                    if (timeLog.get()!!.seconds!! > 60) {
                                        timeLog.get()!!.minutes = timeLog.get()!!.minutes!! + 1
                                        timeLog.get()!!.seconds = timeLog.get()!!.seconds!! % 60
                                    }
                                }
                            }
                        }
                    }


                    // With the timer fields set, the claim title shows the server's
                    // todayRewardMessage when present, otherwise title_reward falls back to the
                    // claim_today string.
                    if (Tools.isValidValue(dailyRewardResponseGlobal?.data?.dialogueMessage?.todayRewardMessage)) {
                        mDataBinding?.claimTitle?.setText(dailyRewardResponseGlobal?.data?.dialogueMessage?.todayRewardMessage)
                    } else {
                        findViewById<JazzBoldTextView>(R.id.title_reward)?.setText(getString(R.string.claim_today))
                    }


                }


            } catch (ex: Exception) {
                ex.printStackTrace()

            }
        }


        // Posted on every call, including the -1 and different-day cases; onDestroy's
        // removeCallbacksAndMessages(null) cancels every one still pending.
        handler.postDelayed(CountdownRunnable(timeLog, this), handlerTime.toLong())
    }

    /**
     * Attaches the current scrollablePagerAdapter, styles the pager and logs a scroll event for
     * the first ad on a background thread through doAsync. With two or more ads, a -14 page
     * margin, clipToPadding off and 90 px padding on the end side (right in left-to-right layouts,
     * left in right-to-left ones) let the next ad show at the edge; a single ad gets zero padding.
     */
    private fun setAdvertisementScrollListener(viewpagerDynamicAdvertisement: RtlViewPager) {

        if (scrollablePagerAdapter != null) {
            viewpagerDynamicAdvertisement.setAdapter(scrollablePagerAdapter)
        }
        if (adSpaceDynamicValue != null && adSpaceDynamicValue!!.size > 1) {
            viewpagerDynamicAdvertisement.pageMargin = -14
            viewpagerDynamicAdvertisement.clipToPadding = false
            if (LanguageHelper.isLeftToRight(this))
                viewpagerDynamicAdvertisement.setPadding(
                    0,
                    0,
                    90,
                    0
                )
            else if (LanguageHelper.isRightToLeft(this))
                viewpagerDynamicAdvertisement.setPadding(
                    90,
                    0,
                    0,
                    0
                )
            try {
                adSpaceDynamicValue?.get(0)?.title?.let {
                    doAsync {
                        try {
                            LogEvents.logCardWidgetScreen(
                                AppConstants.AdSpaceEvents.getAdSpaceScroll(),
                                adSpaceDynamicValue?.get(0)?.title, widgetModelForAdvertisement?.widgetId,
                                widgetModelForAdvertisement?.widgetType,
                                widgetModelForAdvertisement?.widgetHeading
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }

            } catch (e: Exception) {

            }


        } else {
            viewpagerDynamicAdvertisement.setPadding(0, 0, 0, 0)

            try {
                adSpaceDynamicValue?.get(0)?.title?.let {
                    doAsync {
                        try {
                            LogEvents.logCardWidgetScreen(
                                AppConstants.AdSpaceEvents.getAdSpaceScroll(),
                                adSpaceDynamicValue?.get(0)?.title, widgetModelForAdvertisement?.widgetId,
                                widgetModelForAdvertisement?.widgetType,
                                widgetModelForAdvertisement?.widgetHeading
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                }

            } catch (e: Exception) {

            }

        }

        // A new DailyRewardAdPageChangeListener is added to the given pager on every call.
        viewpagerDynamicAdvertisement.addOnPageChangeListener(
            DailyRewardAdPageChangeListener(
                this,
                viewpagerDynamicAdvertisement
            )
        )
    }

    /**
     * Returns the first-row item whose day equals currentRewardDay, ignoring case, and whose
     * shakeNextTime is valid; otherwise an empty DaysListItem. An empty customDaysList makes
     * get(0) throw, which is caught, so the empty item comes back. Example: with currentRewardDay
     * "3", the row item with day "3" and a shakeNextTime is returned.
     */
    fun getCurrentRewardObject(
        customDaysList: ArrayList<CustomDays>,
        currentRewardDay: String
    ): DaysListItem {
        var daysListItem = DaysListItem()
        try {
            if (customDaysList.get(0) != null && customDaysList.get(0).daysList != null) {
                var daysListModel = customDaysList.get(0).daysList
                if (daysListModel != null && daysListModel.size > 0 && Tools.isValidValue(
                        currentRewardDay
                    )
                ) {
                    for (i in 0 until daysListModel.size) {
                        if (Tools.isValidValue(customDaysList.get(0).daysList?.get(i)?.day) && currentRewardDay.equals(
                                customDaysList.get(0).daysList?.get(i)?.day,
                                ignoreCase = true
                            )
                        ) {
                            if (Tools.isValidValue(customDaysList.get(0).daysList?.get(i)?.shakeNextTime)
                            ) {
                                Tools.parseLongSafe(customDaysList.get(0).daysList?.get(i)?.shakeNextTime)
                                return customDaysList.get(0).daysList?.get(i)!!
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return daysListItem
    }

    /**
     * Used on the non-Jazz-login claim path: the dialog gets a null subscribed object, unlike the
     * one in observeRewardSubscription, and it can be cancelled.
     */
    private fun showRewardDialog(applicationContext: Context) {
        try {
            var dialog = RewardClaimDialog()
            var bundle = Bundle()
            bundle.putParcelable(RewardClaimDialog.SUBSCRIBED_OBJECT, null)
            dialog.arguments = bundle
            var fm = supportFragmentManager
            dialog.show(fm, RewardClaimDialog.FRAGMENT_TAG)
            dialog.isCancelable = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the two known error codes to localized texts and shows any other error string as it is;
     * a null string reaches showPopUp, which then shows nothing.
     */
    private fun observeErrorText() {
        dailyRewardViewModel?.errorText?.observe(this, Observer {
            val errorString = it
            if (errorString.equals(AppConstants.errorNetwork())) {
                showPopUp(resources.getString(R.string.error_msg_network))

            } else if (errorString.equals(AppConstants.errorNoConnectivity())) {
                showPopUp(resources.getString(R.string.error_msg_no_connectivity))

            } else {
                showPopUp(errorString)
            }
        })
    }

    /**
     * Runs when the view model posts a non-null subscription message. The non-cancelable dialog
     * shows currentRewardObject with the "continue" redirect key. The cached claim flag is saved
     * in every branch, but the RESULT_OK intent with STATUS "1" is set only when openedFromMenu is
     * false or unset.
     */
    private fun observeRewardSubscription() {
        dailyRewardViewModel?.getMessage()?.observe(this, Observer {
            if (it != null) {
                try {

                    if (currentRewardObject != null) {
                        var dialog = RewardClaimDialog()
                        var bundle = Bundle()
                        bundle.putParcelable(RewardClaimDialog.SUBSCRIBED_OBJECT, currentRewardObject)
                        bundle.putString(RewardClaimDialog.KEY_TO_REDIRECT_SCREEN, "continue")
                        dialog.arguments = bundle
                        var fm = supportFragmentManager
                        dialog.show(fm, RewardClaimDialog.FRAGMENT_TAG)
                        dialog.isCancelable = false
                    }
                    isRewardAvailed = true
                    val returnIntent = Intent()
                    DailyRewardActivity.rewardStatus = "1"
                    returnIntent.putExtra(DailyRewardActivity.STATUS, DailyRewardActivity.rewardStatus)
                    if (AppPreferences.getInstance().openedFromMenu != null) {
                        if (AppPreferences.getInstance().openedFromMenu!!) {
                            saveRewardClaimedStatus(DailyRewardActivity.rewardStatus)
                        } else {
                            saveRewardClaimedStatus(DailyRewardActivity.rewardStatus)
                            setResult(RESULT_OK, returnIntent)
                        }
                    } else {
                        saveRewardClaimedStatus(DailyRewardActivity.rewardStatus)
                        setResult(RESULT_OK, returnIntent)

                    }

                    // After a claim: start the countdown, switch the title to claim_tomorrow and
                    // set the flags before rebuilding. isRewardAvailed, set above, keeps the
                    // rebuild from calling checkClaimStatus, and "true" is the claim text handed
                    // to markDayStates.
                    updateRewardTimerText(ArrayList<String>(), false)
                    findViewById<JazzBoldTextView>(R.id.title_reward)?.text = getString(R.string.claim_tomorrow)
                    isClaimCurrentRewardDay = true
                    buildCustomDaysList("true")
                    // buildCustomDaysList has just set a new adapter through setupRecyclerView;
                    // this refreshes whatever adapter is current.
                    if (dailyRewardAdapter != null)
                        dailyRewardAdapter?.notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex?.printStackTrace()

                }

            }
        })
    }

    /**
     * A response changes state only when daysList, currentDay and claimed are all non-null, and a
     * claimed value matching neither ClaimStatus text leaves isClaimCurrentRewardDay as it was.
     * updateDialogMessages runs for every emission, null and incomplete ones included, and after
     * the rows are built, so for a complete response the adapter exists for claimDialMessage.
     */
    private fun observeDailyRewardResponse() {
        dailyRewardViewModel?.getRewardResponse()?.observe(this, Observer {
            if (it != null) {
                try {
                    if (it.data?.daysList != null && it.data?.currentDay != null &&
                        it.data?.claimed != null
                    ) {
                        currentRewardDay = it.data?.currentDay!!
                        dailyRewardResponseGlobal = it
                        if (it?.data?.claimed
                                .equals(utils.AppConstants.ClaimStatus.claimed())
                        ) {
                            isClaimCurrentRewardDay = true
                        } else if (it?.data?.claimed
                                .equals(utils.AppConstants.ClaimStatus.notClaimed())
                        ) {
                            isClaimCurrentRewardDay = false
                        }

                        dailyRewardResponse = it
                        buildCustomDaysList(isClaimCurrentRewardDay.toString())
                    }
                } catch (ex: Exception) {
                    ex?.printStackTrace()

                }

            }
            updateDialogMessages(it)

        })
    }

    /**
     * Marks day states, then cuts the kept days into rows of DAYS_BREAKDOWN_LIMIT. With 10 days,
     * index 7 closes a row of 7 and index 9 closes the last row of 3. An empty list yields no
     * rows, which the first-row lookups treat as not found. checkClaimStatus receives the
     * response's own claimed text, not the claimCurrentRewardDay parameter.
     */
    private fun buildCustomDaysList(claimCurrentRewardDay: String) {
        if (dailyRewardResponse?.data?.daysList != null && dailyRewardResponse?.data
                ?.currentDay != null
        ) {
            val daysList = markDayStates(
                dailyRewardResponse?.data?.daysList!!,
                dailyRewardResponse?.data?.currentDay!!, claimCurrentRewardDay
            )
            // customDaysList is replaced with a new list before rows are added, so the adapter
            // built below sees only the new rows.
            var chunkedList = ArrayList(daysList)
            customDaysList = ArrayList()

            var daysChunkedItemList = ArrayList<DaysListItem>()
            for (i in 0 until chunkedList.size) {
                // A row is closed before index i is added when i is a positive multiple of 7, so
                // each row except the last holds exactly seven items.
                if (i % DAYS_BREAKDOWN_LIMIT == 0 && i != 0) {
                    val customDays = CustomDays(daysChunkedItemList)
                    customDaysList.add(customDays)
                    daysChunkedItemList = ArrayList()

                }
                daysChunkedItemList.add(chunkedList.get(i))
                // The trailing row is always flushed at the last index.
                if (i == chunkedList.size - 1) {
                    val customDays = CustomDays(daysChunkedItemList)
                    customDaysList.add(customDays)
                }
            }
            setupRecyclerView()
            showLayout()
            if (!isRewardAvailed)
                checkClaimStatus(dailyRewardResponse?.data?.claimed!!)
        }

    }

    /**
     * Items whose is_active is neither "1" nor "0" are dropped. Kept items before the one matching
     * currentDay become claimed, the match becomes current, or claimed when the claimed text
     * equals ClaimStatus.claimed(), and later items become upcoming; with no match every kept item
     * is claimed. Days 1 to 5 with currentDay "3" give claimed, claimed, current, upcoming,
     * upcoming. Callers pass "true" or "false" as claimed, and dayState is written on the
     * response's own items.
     */
    private fun markDayStates(
        rewardList: List<DaysListItem>,
        currentDay: String,
        claimed: String
    ): ArrayList<DaysListItem> {
        var modifiedRewardList = ArrayList<DaysListItem>()
        var isFutureDate = false
        if (rewardList != null) {
            for (item in rewardList) {
                if ("1".equals(item.is_active, true) || "0".equals(item.is_active, true)) {
                    if (currentDay.equals(item.day, true))
                        isFutureDate = true
                    if (isFutureDate.not()) {
                        item.dayState = dayStateClaimed
                    } else {
                        if (currentDay.equals(item.day, true)) {
                            item.dayState = dayStateCurrent
                            if (claimed.equals(utils.AppConstants.ClaimStatus.claimed(), true)) {
                                item.dayState = dayStateClaimed
                            }

                        } else
                            item.dayState = dayStateUpcoming
                    }
                    modifiedRewardList.add(item)
                }
            }
        }
        return modifiedRewardList
    }

    /**
     * Creates a new adapter over customDaysList on every rebuild; the !! throws when the layout
     * has no dailyRewardRecyclerview.
     */
    private fun setupRecyclerView() {
        dailyRewardAdapter = DailyRewardAdapter(this, customDaysList)
        findViewById<RecyclerView>(R.id.dailyRewardRecyclerview)!!.apply {
            layoutManager = LinearLayoutManager(this@DailyRewardActivity)
            adapter = dailyRewardAdapter
        }
    }

    private fun showPopUp(error: String?) {
        error?.let { DialogHelper.showErrorDialog(this@DailyRewardActivity, it, "-2", NoOpDialogListener(), "") }

    }

    private fun settingToolbarName() {
        if (findViewById<JazzBoldTextView>(R.id.toolbar_title) != null) {
            findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text =
                getString(R.string.daily_rewards)
        }
    }


    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * The claim button does nothing once the current day is claimed. Non-Jazz logins get
     * showRewardDialog. A day with isShakeWinEnabled "1" goes to ShakeAndWinActivity as Gson JSON,
     * with the back button shown, and its outcome arrives in onActivityResult; any other day is
     * subscribed at once and reported through observeRewardSubscription.
     */
    override fun onClick(v: View?) {
        when (v?.id) {


            R.id.claimWrapper -> {

                if (!isClaimCurrentRewardDay) {
                    currentRewardObject =
                        Tools.getRewardObjectForDay(customDaysList, currentRewardDay)
                    if (DataManager.getInstance().isNonJazzLogin()) {
                        showRewardDialog(applicationContext)
                    } else {
                        // isShakeWinEnabled is compared with "1" ignoring case; the day object
                        // travels as a JSON string under "Shake_Win_Parceable_object", not as a
                        // Parcelable.
                        if (Tools.isValidValue(currentRewardObject.isShakeWinEnabled) && currentRewardObject.isShakeWinEnabled
                                .equals("1", true)
                        ) {

                            val args = Bundle()
                            args.putInt(BaseActivityBottomGrid.keyIsShowBackButton, 1)
                            val gson = Gson()
                            val jsonString = gson.toJson(currentRewardObject)
                            args.putString("Shake_Win_Parceable_object", jsonString)
                            startNewActivityForResult(
                                this, ShakeAndWinActivity::class.java,
                                RESULT_CODE_FOR_SHAKE_AND_WIN, args
                            )
                        } else {
                            dailyRewardViewModel?.subscribeDailyReward(
                                this@DailyRewardActivity,
                                Tools.getRewardObjectForDay(customDaysList, currentRewardDay)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * notClaimed sets the "claim it now" label and today's message; claimed sets claim_tomorrow
     * and starts the countdown; any other text changes nothing.
     */
    fun checkClaimStatus(claimed: String) {
        try {
            if (claimed.equals(utils.AppConstants.ClaimStatus.notClaimed(), ignoreCase = true)) {
                findViewById<JazzBoldTextView>(R.id.claim_title)?.text = getString(R.string.claim_it_now)
                if (Tools.isValidValue(dailyRewardResponseGlobal?.data?.dialogueMessage?.todayRewardMessage)) {
                    mDataBinding?.claimTitle?.setText(dailyRewardResponseGlobal?.data?.dialogueMessage?.todayRewardMessage)
                } else {
                    findViewById<JazzBoldTextView>(R.id.title_reward)?.text =
                        getString(R.string.claim_today)
                }

            } else if (claimed.equals(utils.AppConstants.ClaimStatus.claimed(), ignoreCase = true)) {
                findViewById<JazzBoldTextView>(R.id.title_reward)?.text =
                    getString(R.string.claim_tomorrow)
                updateRewardTimerText(ArrayList(), true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()

        }

    }

    /**
     * Finds the first tile whose identifier is dailyReward and sets isRewardClaimed to "1" or "0"
     * on that tile object. For expandView the tile is also written back into expandMenuList at the
     * same index, the list passed in for that call, and the bottom list is closed; other menu
     * types receive only the change on the tile object.
     */
    private fun updateMenuRewardClaimed(
        menuList: ArrayList<TilesListItem?>?,
        isDailyRewardClaimed: Boolean,
        menuType: String
    ) {
        if (menuList != null && menuList.size > 0) {
            var index = -1
            var tiles: TilesListItem? = null
            for (i in 0 until menuList.size) {
                if (menuList.get(i) != null && menuList.get(i)?.identifier
                        .equals(DashboardIdentifiers.dailyReward)
                ) {
                    index = i
                    tiles = menuList.get(i)
                    if (isDailyRewardClaimed) {
                        tiles?.isRewardClaimed = "1"
                    } else {
                        tiles?.isRewardClaimed = "0"
                    }


                    break

                }
            }
            if (index != -1) {


                if (menuType == AppConstants.ShowingOptionKeys.expandView) {
                    if (index != -1) {
                        try {
                            if (AppPreferences.getInstance().expandMenuList != null && AppPreferences.getInstance()
                                    .expandMenuList?.size!! > 0
                            ) {
                                if (AppPreferences.getInstance().expandMenuList?.get(index) != null && tiles != null) {
                                    AppPreferences.getInstance().expandMenuList?.set(index, tiles)
                                    closeBottomRecyclerView()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }


            }
        }

    }



    /**
     * Copies the server's dialogue texts onto the screen; a top or bottom message equal to "-"
     * hides its view. An exception in the first block returns early, leaving the adapter message
     * and both shake-and-win messages unset. Each later field is written only when valid, so a
     * missing value keeps the previous one.
     */
    private fun updateDialogMessages(it: DailyRewardResponse?) {
        try {


            if (Tools.isValidValue(it?.data?.dialogueMessage?.claimMessage)) {
                mDataBinding?.claimSubText?.text = it?.data?.dialogueMessage?.claimMessage
            }

            if (Tools.isValidValue(it?.data?.dialogueMessage?.message)) {
                mDataBinding?.headerText?.text = it?.data?.dialogueMessage?.message
            }


            if (Tools.isValidValue(it?.data?.dialogueMessage?.topDialogueMessage) && !it?.data?.dialogueMessage?.topDialogueMessage.equals("-")) {
                mDataBinding?.topMessageTxt?.visibility = View.VISIBLE
                mDataBinding?.topMessageTxt?.text = it?.data?.dialogueMessage?.topDialogueMessage
            } else {
                mDataBinding?.topMessageTxt?.visibility = View.GONE
            }
            if (Tools.isValidValue(it?.data?.dialogueMessage?.bottomScreenMessage) && !it?.data?.dialogueMessage?.bottomScreenMessage.equals("-")) {
                mDataBinding?.textViewBottomFaqs?.visibility = View.VISIBLE
                mDataBinding?.textViewBottomFaqs?.text =
                    it?.data?.dialogueMessage?.bottomScreenMessage
            } else {
                mDataBinding?.textViewBottomFaqs?.visibility = View.GONE
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            return
        }

        try {

            if (Tools.isValidValue(it?.data?.dialogueMessage?.claimDialMessage))
                dailyRewardAdapter?.setClaimDialMessage(it?.data?.dialogueMessage?.claimDialMessage!!)

        } catch (ex: Exception) {
        }


        try {
            if (Tools.isValidValue(it?.data?.dialogueMessage?.bottomScreenMessageShakenWin))
                shakeAndWinBottomMessage = it?.data?.dialogueMessage?.bottomScreenMessageShakenWin!!

        } catch (ex: Exception) {
        }

        try {
            if (Tools.isValidValue(it?.data?.dialogueMessage?.claimDialMessageShakenWin))
                shakeAndWinDisclaimerMessage = it?.data?.dialogueMessage?.claimDialMessageShakenWin!!

        } catch (ex: Exception) {
        }

    }



    /**
     * Creates a MessageDialog for the dailyReward identifier on each resume while the activity is
     * alive; failures are ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this))
                MessageDialog(this, DashboardIdentifiers.dailyReward)
        } catch (e: Exception) {}

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Acts only on RESULT_OK for RESULT_CODE_FOR_SHAKE_AND_WIN with a valid KEY_FINISH_ACTIVITY
     * extra. It records the claim the same way observeRewardSubscription does, sets both refresh
     * flags, and finishes this screen unless openedFromMenu is true. RESULT_CANCELED and other
     * codes change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    RESULT_CODE_FOR_SHAKE_AND_WIN -> {
                        if (data != null) {
                            try {
                                if (data.getStringExtra(KEY_FINISH_ACTIVITY) != null) {
                                    val finishActivity = data.getStringExtra(
                                        KEY_FINISH_ACTIVITY
                                    )
                                    if (Tools.isValidValue(finishActivity)) {
                                        val returnIntent = Intent()
                                        DailyRewardActivity.rewardStatus = "1"
                                        returnIntent.putExtra(DailyRewardActivity.STATUS, DailyRewardActivity.rewardStatus)
                                        if (AppPreferences.getInstance().openedFromMenu != null) {
                                            if (AppPreferences.getInstance().openedFromMenu!!) {
                                                saveRewardClaimedStatus(DailyRewardActivity.rewardStatus)
                                            } else {
                                                saveRewardClaimedStatus(DailyRewardActivity.rewardStatus)
                                                setResult(RESULT_OK, returnIntent)
                                            }
                                        } else {
                                            saveRewardClaimedStatus(DailyRewardActivity.rewardStatus)
                                            setResult(RESULT_OK, returnIntent)

                                        }


                                        AppPreferences.getInstance().refreshDashboard = true
                                        AppPreferences.getInstance().refreshMenu = true
                                        // Opened from the menu, the screen stays open after a
                                        // shake-and-win claim; in every other case it finishes.
                                        if (AppPreferences.getInstance().openedFromMenu != null &&
                                            AppPreferences.getInstance()
                                                .openedFromMenu!!
                                        ) {
                                        } else {
                                            finish()
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                    }
                }
            }
            RESULT_CANCELED -> {

            }
        }
    }


    /**
     * Loads the cached menu claim flag under "key_is_reward_claim_for_menu" and rewrites it as "0"
     * or "1", then updates the menu icons to match. The save and icon update happen only when the
     * loaded data already holds a valid isRewardClaimed; any status text other than "0" or "1"
     * changes nothing.
     */
    private fun saveRewardClaimedStatus(isDailyRewardClaimed: String) {
        try {
            var menuResponse: IsRewardClaimedMenuResponse = IsRewardClaimedMenuResponse()
            // A null entry or null data leaves the newly built IsRewardClaimedMenuResponse in
            // place for the checks below.
            val cacheEntry = CacheManager.load(
                application,
                IsRewardClaimedMenuResponse::class.java,
                "key_is_reward_claim_for_menu",
                CachePolicy.rewardStatusExpiry(),
                0L
            )
            if (cacheEntry != null && cacheEntry.data != null) {
                menuResponse = cacheEntry.data as IsRewardClaimedMenuResponse
            }

            if (Tools.isValidValue(isDailyRewardClaimed) && isDailyRewardClaimed.equals(
                    "0",
                    ignoreCase = true
                )
            ) {
                if (Tools.isValidValue(menuResponse.data?.isRewardClaimed)) {
                    menuResponse.data?.isRewardClaimed = "0"
                    CacheManager.save(
                        application,
                        menuResponse,
                        IsRewardClaimedMenuResponse::class.java,
                        "key_is_reward_claim_for_menu"
                    )
                    setDailyRewardNotClaimedIcon(false)
                }

            } else if (Tools.isValidValue(isDailyRewardClaimed) && isDailyRewardClaimed.equals(
                    "1",
                    ignoreCase = true
                )
            ) {
                if (Tools.isValidValue(menuResponse.data?.isRewardClaimed)) {
                    menuResponse.data?.isRewardClaimed = "1"
                    CacheManager.save(
                        application,
                        menuResponse,
                        IsRewardClaimedMenuResponse::class.java,
                        "key_is_reward_claim_for_menu"
                    )
                    setDailyRewardNotClaimedIcon(true)


                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Cancels the ad-space loop and every queued countdown callback before calling super, so
     * neither loop posts again after destruction.
     */
    override fun onDestroy() {
        try {
            stopAdSpaceScrolling()
            handler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()

    }

    /**
     * Applies the claim flag to the bottom, expand, tiles and list menus in that order. A null
     * list makes its !! throw, and the catch then skips the lists after it.
     */
    fun setDailyRewardNotClaimedIcon(isDailyRewardClaimed: Boolean) {
        try {
            if (Tools.isActivityAlive(this)) {
                //Bottom Menu
                updateMenuRewardClaimed(
                    AppPreferences.getInstance().bottomMenuList!!,
                    isDailyRewardClaimed,
                    AppConstants.ShowingOptionKeys.bottomMenu
                )

                //Expand View
                updateMenuRewardClaimed(
                    AppPreferences.getInstance().expandMenuList!!,
                    isDailyRewardClaimed,
                    AppConstants.ShowingOptionKeys.expandView
                )

                //Tiles View
                updateMenuRewardClaimed(
                    AppPreferences.getInstance().tilesMenuList!!,
                    isDailyRewardClaimed,
                    AppConstants.ShowingOptionKeys.tilesView
                )

                //List View
                updateMenuRewardClaimed(
                    AppPreferences.getInstance().listMenuList!!,
                    isDailyRewardClaimed,
                    AppConstants.ShowingOptionKeys.listView
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows FullNativeAdDialog with the configured countdown; the ad is handed over through the
     * dialog's static nativeAd field, set before show. An empty carousel list makes
     * getCountDownTimeForInterstitial throw, which is caught here, so no dialog appears.
     */
    internal fun fullNativeAdDialog(ad: NativeAd) {

        try {
            val fm = supportFragmentManager
            val dialog = FullNativeAdDialog()
            val bundle = Bundle()
            bundle.putString(FullNativeAdDialog.KEY_COUNT_DOWN_TIME, getCountDownTimeForInterstitial())
            dialog.arguments = bundle
            FullNativeAdDialog.nativeAd = ad
            dialog.show(fm, "full_native_dialog")

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }



    /**
     * Built with this activity when the instance is constructed; showAdSpaceForWidget hands it to
     * each AdSpaceItemAdapter.
     */
    val widgetAdClickListener: WidgetAdClickListener =
        DailyRewardActivityWidgetAdClickListenerClosure(this)

    /**
     * Removing the one pending runnable ends the loop, because the runnable reposts itself only
     * when it runs.
     */
    fun stopAdSpaceScrolling() {
        try {
            if (autoScrollHandler != null && autoScrollRunnable != null) autoScrollHandler!!.removeCallbacks(
                autoScrollRunnable!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Default "8"; replaced by countDownTimeInterstitialsAdDailyreward when the first carousel
     * entry's description is valid JSON for GoogleAdKeys, and "8" again when that field is null.
     */
    private fun getCountDownTimeForInterstitial(): String {
        var temp = "8"
        if (Tools.isValidJson(AppPreferences.getInstance().googleAdsCarousalList.get(0)?.description)) {
            var adKeys = Gson().fromJson(
                AppPreferences.getInstance().googleAdsCarousalList.get(0)?.description,
                GoogleAdKeys::class.java
            )
            temp = adKeys.androidGoogleAdKeys?.countDownTimeInterstitialsAdDailyreward ?: "8"


        }
        return temp
    }


    /**
     * Exact, case-sensitive match against adSpaceEventsLog; an empty list gives false.
     */
    fun isIdentiferInAdSpaceLogs(title: String): Boolean {
        try {
            if (adSpaceEventsLog != null && adSpaceEventsLog.size > 0) {
                for (i in adSpaceEventsLog.indices) {
                    if (adSpaceEventsLog[i] != null && adSpaceEventsLog[i].equals(title)) {
                        return true
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    /**
     * Returns shakeNextTime, parsed as a Long, for the first-row item matching currentRewardDay
     * when that item has isShakeWinEnabled "1"; updateRewardTimerText multiplies it by 1000 as
     * seconds. Returns -1 when no such item exists, including for an empty customDaysList, whose
     * get(0) throws and is caught.
     */
    fun isNextShakeWinTimeExist(): Long {
        try {
            if (customDaysList.get(0) != null && customDaysList.get(0).daysList != null) {
                var daysListModel = customDaysList.get(0).daysList
                if (daysListModel != null && daysListModel.size > 0 && Tools.isValidValue(
                        currentRewardDay
                    )
                ) {
                    for (i in 0 until daysListModel.size) {
                        if (Tools.isValidValue(customDaysList.get(0).daysList?.get(i)?.day) && currentRewardDay.equals(
                                customDaysList.get(0).daysList?.get(i)?.day,
                                ignoreCase = true
                            )
                        ) {
                            if (Tools.isValidValue(customDaysList.get(0).daysList?.get(i)?.isShakeWinEnabled) && customDaysList.get(0).daysList?.get(i)?.isShakeWinEnabled.equals("1", ignoreCase = true) &&
                                Tools.isValidValue(customDaysList.get(0).daysList?.get(i)?.shakeNextTime)
                            ) {
                                return Tools.parseLongSafe(customDaysList.get(0).daysList?.get(i)?.shakeNextTime)
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return -1
    }
}
