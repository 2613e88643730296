/*
 * Renders the dynamic dashboard as a RecyclerView whose rows are chosen from each WidgetModel's
 * widgetType: getItemViewType maps the type string to 1–7, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder hands the widget to that inner holder. The holders do not
 * find their items in the WidgetModel itself; they look them up by widgetId in shared stores
 * (AppStateHolder, AppPreferences and the adSpaceList passed in), and they read balance and usage
 * from DataManager and AppStateHolder at bind or tap time. Taps on widgets and carousel items
 * become TilesListItem objects for MainActivity.checkRedirectionAndOpenScreen, while selfcare taps
 * go to the DashboardActionListener. Ad widgets auto-scroll through one Handler and a map of
 * runnables keyed by widgetId; onCancelCallbacks stops those loops and onResumeCallbacks re-posts
 * them, so the two are called in pairs. Several fields hold the widget of each type bound most
 * recently, and all rows of that type share them.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.hookedonplay.decoviewlib.DecoView
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.ViewScreenLogger
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.DashboardActionListener
import contract.WidgetActionListener
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.MainActivity
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.HashMap
import android.net.Uri
import com.galbenia.jazzworld.analytics.FireBaseAnalyticsUtil
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.utils.AppConstants
import android.os.Looper
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.galbenia.jazzworld.appmodels.symebex.SymeBexEligibilityModel
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBrandRegularTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.google.gson.Gson
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.googleads.GoogleAdKeys
import config.DashboardIdentifiers
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.view.isVisible
import adspace.AdSpaceItemAdapter
import adspace.AdSpaceScrollablePagerAdapter

/**
 * isBalanceSectionShow decides whether DashboardViewHolder shows the balance card or only the
 * usage block. dynamicModes is the live row list: getItemViewType and getItemCount read it and
 * removeWidget shrinks it. adSpaceList holds the ad items that AdSpaceViewHolder matches by
 * widgetId. The adapter passes itself as the listener to the nested GameCarousalAdapter,
 * TileAdapter and PrimaryTilesAdapter, so taps inside those lists can come back to this class's
 * overrides.
 */
class MultipleTypeAdapter(
    private val isBalanceSectionShow: Boolean,
    val context: Context,
    private val dynamicModes: ArrayList<WidgetModel>,
    val adSpaceList: ArrayList<AdSpaceIdList>,
    private val listener: WidgetActionListener,
    private val selfcareListener: DashboardActionListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CardClickListener,
    AdClickCallback,
    CarouselActionListener,
    AdapterLifecycleCallbacks {

    /**
     * Set by AdSpaceViewHolder.bind through setPrimaryWidget just before that bind reads
     * getPrimaryWidget()?.autoScrollTime, so during that bind it is the ad widget being bound;
     * afterwards it holds the ad widget bound most recently.
     */
    private var pendingWidgetModel: WidgetModel? = null
    /**
     * Set by ScrollableBannerViewHolder through setSecondaryWidget once the banner pager adapter
     * has been created.
     */
    private var currentWidgetModel: WidgetModel? = null
    private var lastWidgetModel: WidgetModel? = null
    /**
     * Holds the discount widget bound most recently (setBannerWidget in
     * DiscountRecyclerViewHolder). The discount heading and view-more handlers read its
     * widgetHeading at tap time for the data-sourcing request.
     */
    private var bannerWidget: WidgetModel? = null
    /**
     * Set by PackagesViewHolder.bind through setCarouselWidget on every bind.
     */
    private var widgetModel: WidgetModel? = null
    /**
     * Set by CustomTilesRecyclerViewHolder through setOfferWidget, and only when the widget has a
     * valid heading.
     */
    private var customTilesWidget: WidgetModel? = null

    /**
     * Passed to SeriesItem.Builder.setSpinDuration for the animated usage ring in setupDecoArc. It
     * is not a RecyclerView stable id.
     */
    private val adapterId = 1000L
    /**
     * Milliseconds between ad auto-scroll steps. scheduleBannerScroll, autoScrollBanner and
     * onResumeCallbacks read it each time they post. AdSpaceViewHolder overwrites it through
     * setSelectedPosition with autoScrollTime * 1000, so "4" becomes 4000. The value is shared by
     * the whole adapter, so the ad widget bound last sets the delay for every widget's next step.
     */
    private var callbackDelay = 5000
    /**
     * Searched by containsFirstTitle. The banner scroll listener uses the result to choose between
     * ExpandableCardDataClass.bannerScrollTitle1 and bannerScrollTitle.
     */
    private var firstTitles = arrayListOf<String>()
    /**
     * Searched by containsSecondTitle.
     */
    private var cardIds = arrayListOf<String>()
    /**
     * Searched by containsThirdTitle. The packages scroll listener uses the result to choose
     * between packageScrollTitle1 and packageScrollTitle3.
     */
    private var adIds = arrayListOf<String>()
    /**
     * Starts true. DashboardViewHolder.bind applies the top banner margin to swipeRevealLayout
     * only while this is true, then clears it through setExpanded(false). For this adapter
     * instance, the margin is therefore set on the first bind of the stats row only.
     */
    private var expanded = true

    /**
     * One auto-scroll runnable per ad widget, keyed by widgetId. scheduleBannerScroll replaces the
     * entry for its widget, autoScrollBanner re-posts it, and the cancel and resume methods walk
     * all keys. Nothing in this class removes entries, so onResumeCallbacks can restart a
     * cancelled widget.
     */
    var pendingRunnables: HashMap<String, Runnable> = hashMapOf()
    /**
     * Handler() binds to the Looper of the thread that builds the adapter, and the auto-scroll
     * runnables run on that thread. That thread has to be the main thread, because the runnables
     * change the pager's current item.
     */
    var handler= Handler()
    /**
     * These seven flags start true, and onBindViewHolder clears one the first time a row of the
     * matching type binds: isBannerEnabled for type 1, bannerBindPending for 2, gamesBindPending
     * for 3, discountBindPending for 4, isCarouselShown for 5, adBindPending for 6 and isAnimating
     * for 7. Because they are public, outside code can read whether a row type has bound yet.
     */
    var isBannerEnabled = true
    var gamesBindPending = true
    var discountBindPending = true
    var bannerBindPending = true
    var adBindPending = true
    var isCarouselShown = true
    var isAnimating = true

    /**
     * Handed to BannerPagerAdapter in ScrollableBannerViewHolder. The closure receives this
     * adapter so banner taps can reach it.
     */
    private val widgetBannerClickListener: WidgetBannerClickListener = MultipleTypeAdapterWidgetBannerClickListenerClosure(this)

    /**
     * Handed to AdSpaceItemAdapter together with the widget id, so each ad tap can be traced to
     * its ad widget.
     */
    private val widgetAdClickListener: WidgetAdClickListener = MultipleTypeAdapterWidgetAdClickListenerClosure(this)

    /**
     * Used for secondTopRow, which is the second column's PAYG row. A null view is skipped, and
     * taps call selfcareListener.onLeftDecoFrameClick with no data.
     */
    private fun bindLeftDecoFrame(decoFrame: LinearLayout?) {
        decoFrame?.isClickable = true
        decoFrame?.setOnClickListener { onLeftDecoClick(it) }
    }

    private fun onLeftDecoClick(view: View) {
        selfcareListener.onLeftDecoFrameClick()
    }

    /**
     * Used for the second column's non-PAYG and unlimited rows; taps go through onRightDecoClick.
     */
    private fun bindRightDecoFrame(decoFrame: LinearLayout?) {
        decoFrame?.isClickable = true
        decoFrame?.setOnClickListener { onRightDecoClick(it) }
    }

    /**
     * Reads the dashboard data from AppStateHolder at tap time, not at bind time, so a refresh
     * after binding is reflected. When neither branch yields a valid value, the empty string fails
     * the final check and the listener is not called.
     */
    private fun onRightDecoClick(view: View) {
        // Postpaid users always get "postpaid"; prepaid users get the type of their call usage
        val packageType =
            if (DataManager.instance.isPostpaid()) "postpaid"
            else if (Tools.isValidValue(
                    AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.call?.type))
                AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.call?.type!!
            else ""
        if (Tools.isValidValue(packageType)) selfcareListener.onRightDecoFrameClick(packageType)
    }

    /**
     * Bound to tvSeeDetails at the end of DashboardViewHolder.bind, in both the data path and the
     * error path.
     */
    private fun onDashboardAction(view: View) {
        selfcareListener.onDashboardActionClick()
    }

    private fun onSelfcareAction(view: View) {
        selfcareListener.onSelfcareActionClick()
    }

    /**
     * Bound to the SymeBex frame only when Tools.isPrepaidWithDeeplinkTile() holds.
     */
    private fun onSymeBexClick(view: View) {
        selfcareListener.onSymeBexClick()
    }

    /**
     * Gives the ad pager a peek layout when it has more than one page. A negative page margin,
     * clipToPadding off and 90 px of padding on the end side let part of the next page show; the
     * end side is the right in left-to-right layouts and the left in right-to-left ones. A single
     * page gets no padding. pagerList must be non-null and non-empty; AdSpaceViewHolder calls this
     * only with a list it has just checked holds items.
     */
    private fun setAdvertisementScrollListener(viewpager_dynamic_advertisement: RtlViewPager, pagerList:ArrayList<AdSpaceModel>?) {
        if (pagerList?.size!! > 1) {
            viewpager_dynamic_advertisement?.pageMargin = -16
            viewpager_dynamic_advertisement?.clipToPadding = false
            if (LanguageHelper.isLeftToRight(context!!))
                viewpager_dynamic_advertisement.setPadding(0, 0, 90, 0)
            else if (LanguageHelper.isRightToLeft(context!!)) {
                viewpager_dynamic_advertisement.setPadding(90, 0, 0, 0)
            }
            try {

                if (pagerList != null && pagerList.get(0) != null && Tools.isValidValue(pagerList.get(0)?.title)) {

                    doAsync {
                    }

                }
            } catch (e: Exception) {

            }
        } else {
            viewpager_dynamic_advertisement.setPadding(0, 0, 0, 0)
            try {
                if (pagerList?.get(0) != null && Tools.isValidValue(
                        pagerList?.get(
                            0
                        )?.title
                    )
                ) {
                    doAsync {
                    }

                }
            } catch (e: Exception) {

            }
        }
        viewpager_dynamic_advertisement.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * Draws a usage ring on a DecoView: first a full-circle track in maxBarColor, then, unless it
     * returns early, a second series for the remaining amount. Progress is clamped to max, and
     * unlimited usage fills the ring in slate grey. Example: max 1000, progress 250, animated →
     * track 0..1000, then a series that animates from 0 to 250. Max 10, progress 12 → value
     * becomes 10. With isfreeBalanceUseCase false, a PAYG ring or a value of 0 or less draws only
     * the track.
     */
    private fun setupDecoArc(
        mContext: Context,
        fullArcView: DecoView?,
        max: Float,
        progress: Float,
        maxBarColor: Int,
        progressBarColor: Int,
        isCircleAnim: Boolean,
        isPayG: Boolean,
        isUnlimited: Boolean,
        isfreeBalanceUseCase: Boolean
    ) {
        // A recycled DecoView still holds the series from its previous bind. Clearing them first
        // stops rings from stacking up on each rebind.
        fullArcView?.apply {
            deleteAll()
        }

        var value = progress
        var amount = max
        // Clamp: the progress series cannot run past the end of the track.
        if (max < progress)
            value = max
        else {
            value = progress
        }
        var color: Int = progressBarColor
        // Unlimited usage shows a full ring. The value is set to the maximum and the colour is
        // replaced by slate grey, whatever progressBarColor was passed.
        if (isUnlimited) {
            amount = max
            value = max
            color = ResourcesCompat.getColor(context.resources, R.color.slate_Grey, null)
        }
        fullArcView?.apply{
            try {
                // The track's current value is its whole range, so it draws as a complete circle.
                // It starts hidden, and the EVENT_SHOW event below, with zero delay and zero
                // duration, reveals it at once.
                this.addSeries(
                    SeriesItem.Builder(maxBarColor)
                        .setRange(0f, amount, amount)
                        .setInitialVisibility(false)
                        .setLineWidth(AppStateHolder.instance.getTrackColor())
                        .build())
            } catch (e: Exception) {
                ViewScreenLogger.logError(MultipleTypeAdapter::class.java.simpleName, e.message!!, e)
            }

            // A full 360-degree ring starting at angle 0, with no rotation.
            configureAngles(360, 0)
            setRotation(0f)
            this@apply.addEvent(
                DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true).setDelay(0L)
                    .setDuration(0)
                    .build())
        }

        // Only the free-balance case draws progress for PAYG or for nothing remaining; in every
        // other such case the ring stays an empty track.
        if (!isfreeBalanceUseCase){
            if(isPayG)
                return
            else if (value <= 0f)
                return
        }


        // Animated path: the series starts at 0, and a DecoEvent built with the target value moves
        // it there. setIndex takes the index that addSeries returns, so the event drives this
        // series and not the track.
        if (isCircleAnim) {
            val decoSeriesItem = SeriesItem.Builder(color)
                .setRange(0f, amount, 0f)
                .setLineWidth(AppStateHolder.instance.getFillColor())
                .setSpinDuration(adapterId)
                .build()

            fullArcView?.apply {
                fullArcView.addEvent(
                    DecoEvent.Builder(value)
                        .setIndex(this.addSeries(decoSeriesItem))
                        .setDelay(0)
                        .build())
            }


            decoSeriesItem.addArcSeriesItemListener(object : SeriesItem.SeriesItemListener {
                override fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float) {
                }

                override fun onSeriesItemDisplayProgress(percentComplete: Float) {
                }
            })
        } else {
            // Static path: the series is created already at its value, with no event.
            fullArcView?.apply {
                this.addSeries(
                    SeriesItem.Builder(ContextCompat.getColor(mContext, progressBarColor))
                        .setRange(0f, amount, value)
                        .setLineWidth(AppStateHolder.instance.getFillColor())
                        .build())
            }
        }

    }

    // Fills the balance views for the postpaid or prepaid account and styles the recharge button.
    private fun updateBalanceViews(
        yourBalanceTv: TextView?,
        balancePostpaid: MoneyTextView?,
        unpaidBill: TextView?,
        lastUpdate: TextView?,
        dashboardRechargeButton: Button?,
        balancePrepaid: MoneyTextView?,
        balanceGuestPrepaid: JazzBoldTextView?,
        prepaidCaution: ImageView?
    ) {
        (context)?.run {
            // Postpaid: each view is written only when its value in DataManager's pospaidBill is
            // valid. An invalid value leaves whatever text the view already had.
            if (DataManager.getInstance().isPostpaid()) {

                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.billLabel)) {
                    yourBalanceTv?.text = DataManager.getInstance().userBalance?.pospaidBill?.billLabel
                }
                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.totalBill)) {
                    balancePostpaid?.amount = Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.pospaidBill?.totalBill
                    )
                    try {
                        // The numeric string goes into contentDescription so that accessibility
                        // services read the amount.
                        balancePostpaid?.contentDescription = Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.pospaidBill?.totalBill).toString()
                    } catch (e: Exception) {
                    }
                }

                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.unpaid)) {
                    // Builds "<unpaid label> <currency tag><amount>", with the amount
                    // comma-formatted by Tools.formatAmountWithCommas.
                    unpaidBill?.text="${resources.getString(R.string.unpaid_bill_tv)} ${getString(R.string.ruppess_tag)}${
                        Tools.formatAmountWithCommas(
                            DataManager.getInstance().userBalance?.pospaidBill?.unpaid)}"
                }

                if (Tools.isValidValue(DataManager.getInstance().userBalance?.pospaidBill?.lastRefresh)) {
                    lastUpdate?.text = "${resources.getString(R.string.last_update_tv)} ${DataManager.getInstance().userBalance?.pospaidBill?.lastRefresh}"
                }

                // isPostpaidOffcial only selects a different button label; click behaviour does
                // not change here.
                if(DataManager.getInstance().isPostpaidOffcial()){
                    dashboardRechargeButton?.text=resources.getString(R.string.postpaid_official_button_text)
                }
                else{
                    dashboardRechargeButton?.text=resources.getString(R.string.postpaid_paybill_balance)
                }
            } else {
                // Prepaid: the label comes from prepaidBalance, and the balance itself is written
                // only when it is valid.
                if (Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balanceLabel)) {
                    yourBalanceTv?.text = DataManager.getInstance().userBalance?.prepaidBalance?.balanceLabel
                }
                    //Check for guest login text
                 if (Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balance)) {
                     try {
                         // With isNonJazzLogin, the plain text view shows the raw balance string
                         // after the lbl_rs string, and the MoneyTextView is hidden. For other
                         // logins it is the reverse: the amount is parsed into the MoneyTextView
                         // and then sized by Tools.setBalanceTextSize.
                         if(DataManager.getInstance().isNonJazzLogin()) {
                             try {
                                 balancePrepaid?.visibility = View.GONE
                                 balanceGuestPrepaid?.visibility = View.VISIBLE
                                if(balanceGuestPrepaid!=null) {
                                    balanceGuestPrepaid?.setText(resources.getString(R.string.lbl_rs) + " ${DataManager.getInstance().userBalance?.prepaidBalance?.balance}")
                               }
                             }catch (e:Exception){e.printStackTrace()
                             }

                         }else {
                             balancePrepaid?.visibility = View.VISIBLE
                                     balanceGuestPrepaid?.visibility = View.GONE
                                     balancePrepaid?.amount = Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.prepaidBalance?.balance
                                     )
                                 try {
                                     balancePrepaid?.contentDescription = Tools
                                         .toFloatOrMinusOne(DataManager.getInstance().userBalance?.prepaidBalance?.balance).toString()
                                 } catch (e: Exception) {
                                 }
                             Tools.setBalanceTextSize(context, balancePrepaid)
                         }
                     }catch (e:Exception){

                     }
                    }

                // Prepaid always gets the recharge label; the threshold check below changes only
                // the styling.
                dashboardRechargeButton?.text = resources.getString(R.string.prepaid_recharge)
                // Caution state needs both strings to be valid and the balance to be numerically
                // below the threshold. Example: balance "40", threshold "50" → 40.0 < 50.0, so the
                // caution icon shows and the button turns red with white text. "50" against "50"
                // is not below, so the normal button with black text is used. Both states set
                // every style explicitly, so a recycled row never keeps the other state's look.
                if(Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balance) &&
                    Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balanceThresholdLimit) &&
                    Tools.toDoubleOrZero(DataManager.getInstance().userBalance?.prepaidBalance?.balance)<Tools.toDoubleOrZero(DataManager.getInstance().userBalance?.prepaidBalance?.balanceThresholdLimit)) {
                    //Set Cautionary flag in case balance is less than threshold
                    prepaidCaution?.visibility=View.VISIBLE
                    dashboardRechargeButton?.setBackgroundResource(R.drawable.red_recharge_rounded_button)
                    dashboardRechargeButton?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
                } else {
                    prepaidCaution?.visibility=View.GONE
                    dashboardRechargeButton?.setBackgroundResource(R.drawable.recharge_button)
                    dashboardRechargeButton?.setTextColor(ContextCompat.getColor(context!!, R.color.black))
                }
            }
        }
    }


    /**
     * Fills the three usage columns of the stats row. The sources depend on the account. Postpaid
     * uses data, a credit-limit entry built by buildCreditLimitDetails, and call. Prepaid uses
     * data, call and sms, and the free balance takes the third column when its formatedRemaining
     * is valid. Each column then gets its title, a total line, an icon, one of three rows (PAYG,
     * non-PAYG or unlimited) and a ring. Analytics user properties for the remaining and total
     * values are recorded along the way.
     */
    private fun bindUsageSections(
        dashboardData: Data?,
        usage_section_title: TextView?,
        usage_first_section_total2: TextView?,
        usage_second_section_total2: TextView?,
        usage_third_section_total2: TextView?,
        usage_remaining_inner: LinearLayout?,
        firstUsageMainView: LinearLayout?,
        usage_first_section_title: TextView?,
        usage_first_section_total: TextView?,
        usage_first_section_payg: LinearLayout?,
        usage_first_section_nonpayg: LinearLayout?,
        usage_first_section_unlimited: LinearLayout?,
        usage_first_section_remaining_payg: TextView?,
        usage_first_section_unit_payg: TextView?,
        dynamicArcView1: DecoView?,
        dynamicArcView2: DecoView?,
        dynamicArcView3: DecoView?,
        usage_first_section_remaining_nonpayg: TextView?,
        usage_first_section_unit_nonpayg: TextView?,
        secondUsageMainView: LinearLayout?,
        usage_second_section_title: TextView?,
        usage_second_section_total: TextView?,
        usage_second_section_payg: LinearLayout?,
        usage_second_section_nonpayg: LinearLayout?,
        usage_second_section_unlimited: LinearLayout?,
        usage_second_section_remaining_payg: TextView?,
        usage_second_section_unit_payg: TextView?,
        usage_second_section_remaining_nonpayg: TextView?,
        usage_second_section_unit_nonpayg: TextView?,
        thirdUsageMainView: LinearLayout?,
        usage_third_section_title: TextView?,
        usage_third_section_total: TextView?,
        usage_third_section_payg: LinearLayout?,
        usage_third_section_nonpayg: LinearLayout?,
        usage_third_section_unlimited: LinearLayout?,
        usage_third_section_remaining_payg: TextView?,
        usage_third_section_unit_payg: TextView?,
        usage_third_section_remaining_nonpayg: TextView?,
        usage_third_section_unit_nonpayg: TextView?
    ) {
        var usageData_First: UsageDetails? = null
        var usageData_Second: UsageDetails? = null
        var usageData_Third: UsageDetails? = null

        val tools = Tools

        // Set when the free balance takes the place of the third section
        var isFreeResourceAvailable = false

        // isPostpaid picks the branch. Everything is read from the dashboardData argument except
        // the credit-limit column, which comes from DataManager.
        if (DataManager.instance.isPostpaid()) {
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.usageTitle))
                    usage_section_title?.text = dashboardData?.postpaid?.cumulativeUsage?.usageTitle
            }

            usageData_First = dashboardData?.postpaid?.cumulativeUsage?.data
            // The postpaid middle column does not come from cumulativeUsage; it is built from the
            // bill's credit limit and available credit.
            usageData_Second = buildCreditLimitDetails()
            usageData_Third  = dashboardData?.postpaid?.cumulativeUsage?.call

            // Package-count lines under each column; bindUsageTotals hides a line that has no
            // count.
            bindUsageTotals(
                usageData_First, usageData_Second, usageData_Third,
                usage_first_section_total2, usage_second_section_total2, usage_third_section_total2
            )

            // Each user property is set only when its value is valid, and that check is what keeps
            // the non-null assertion that follows it from throwing.
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.dataRemainingKey, dashboardData?.postpaid?.cumulativeUsage?.data?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.data?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.dataTotalKey, dashboardData?.postpaid?.cumulativeUsage?.data?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.minutesRemainingKey, dashboardData?.postpaid?.cumulativeUsage?.call?.remaining!!)
            }
            // This reads the postpaid call total, like its neighbours in this branch.
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.call?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.minutesTotalKey, dashboardData?.postpaid?.cumulativeUsage?.call?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.smsRemainingKey, dashboardData?.postpaid?.cumulativeUsage?.sms?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.postpaid?.cumulativeUsage?.sms?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.smsTotalKey, dashboardData?.postpaid?.cumulativeUsage?.sms?.total!!)
            }

            // Postpaid has no free balance
            isFreeResourceAvailable = false
        } else {
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.usageTitle))
                    usage_section_title?.text = dashboardData?.prepaid?.cumulativeUsage?.usageTitle
            }

            usageData_First = dashboardData?.prepaid?.cumulativeUsage?.data
            usageData_Second = dashboardData?.prepaid?.cumulativeUsage?.call
            usageData_Third  = dashboardData?.prepaid?.cumulativeUsage?.sms

            // The count lines are bound here, before the free balance is swapped in below. The
            // third count line therefore keeps describing sms even when the third column shows the
            // free balance.
            bindUsageTotals(
                usageData_First, usageData_Second, usageData_Third,
                usage_first_section_total2, usage_second_section_total2, usage_third_section_total2
            )

            // A free balance with a remaining value replaces the third section
            try {
                // Any exception while reading the free balance leaves isFreeResourceAvailable
                // false and sms in the third column. When the flag is true, it later lets the
                // third ring draw progress even for PAYG.
                val fb = dashboardData?.prepaid?.cumulativeUsage?.freeBalance
                val show = fb != null && tools.isValidValue(fb.formatedRemaining)

                if (show) usageData_Third = dashboardData?.prepaid?.cumulativeUsage?.freeBalance
                isFreeResourceAvailable = show
            } catch (_: Exception) {
                isFreeResourceAvailable = false
            }

            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.dataRemainingKey, dashboardData?.prepaid?.cumulativeUsage?.data?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.data?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.dataTotalKey, dashboardData?.prepaid?.cumulativeUsage?.data?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.minutesRemainingKey, dashboardData?.prepaid?.cumulativeUsage?.call?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.call?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.minutesTotalKey, dashboardData?.prepaid?.cumulativeUsage?.call?.total!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.smsRemainingKey, dashboardData?.prepaid?.cumulativeUsage?.sms?.remaining!!)
            }
            tools.let { tt ->
                if (tt.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.sms?.total))
                    TecAnalytics.setUserProperty(context!!, TecAnalytics.smsTotalKey, dashboardData?.prepaid?.cumulativeUsage?.sms?.total!!)
            }

            // Free balance analytics
            try {
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining))
                    TecAnalytics.setUserProperty(context!!,
                        TecAnalytics.freeBalanceRemainingKey,
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.remaining!!
                    )
                if (tools.isValidValue(dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total))
                    TecAnalytics.setUserProperty(context!!,
                        TecAnalytics.freeBalanceTotalKey,
                        dashboardData?.prepaid?.cumulativeUsage?.freeBalance?.total!!
                    )
            } catch (_: Exception) { /* ignore */ }
        }

        // First Section
        usage_remaining_inner?.visibility = View.VISIBLE

        // A missing column is made INVISIBLE rather than GONE, so it keeps its width and the other
        // columns do not shift.
        if (usageData_First != null) {
            firstUsageMainView?.visibility = View.VISIBLE
            usage_first_section_title?.text = usageData_First.title
            // Null parts are replaced by "" before formatting, so the total line is built from
            // non-null strings. This writes into the UsageDetails object that the dashboard data
            // holds.
            if (usageData_First.totalTitle == null) usageData_First.totalTitle = ""
            if (usageData_First.formatedTotal == null) usageData_First.formatedTotal = ""
            usage_first_section_total?.text = context!!.getString(
                R.string.total_value_dashboard_usage,
                usageData_First.totalTitle,
                Tools.formatAmountWithCommas(usageData_First.formatedTotal)
            )

            // The type icon is set only when the context is a MainActivity that
            // Tools.isActivityAlive accepts. In a right-to-left language it goes in the right
            // drawable slot, otherwise in the left, so it sits at the start of the title either
            // way.
            context.let { act ->
                if (act is MainActivity && Tools.isActivityAlive(act)) {
                    if (LanguageHelper.isRtlLanguage(act))
                        usage_first_section_title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconForTitle(usageData_First.type), 0)
                    else
                        usage_first_section_title?.setCompoundDrawablesWithIntrinsicBounds(getIconForTitle(usageData_First.type), 0, 0, 0)
                }
            }

            // PAYG rings use slate grey; non-PAYG rings take their colour from getProgressColor.
            val premiumColor = ResourcesCompat.getColor(context!!.resources, R.color.slate_Grey, null)

            // usageType must equal "payg" exactly, since the comparison is case-sensitive. Null or
            // any other value takes the non-PAYG branch.
            if (usageData_First.usageType.equals("payg")) {
                usage_first_section_payg?.visibility = View.VISIBLE
                usage_first_section_nonpayg?.visibility = View.GONE
                usage_first_section_unlimited?.visibility = View.GONE

                usage_first_section_remaining_payg?.text =
                    Tools.formatAmountWithCommas(usageData_First.formatedRemaining)
                usage_first_section_unit_payg?.text =
                    usageData_First.formatedRemainingUnit

                setUsageArc(dynamicArcView1, premiumColor, usageData_First, true)
            } else {
                usage_first_section_payg?.visibility = View.GONE
                usage_first_section_nonpayg?.visibility = View.VISIBLE
                usage_first_section_unlimited?.visibility = View.GONE

                usage_first_section_remaining_nonpayg?.text =
                    Tools.formatAmountWithCommas(usageData_First.formatedRemaining)
                usage_first_section_unit_nonpayg?.text = usageData_First.formatedRemainingUnit

                // The same colour is used for the remaining figure and the ring. For example, 100
                // of 1000 is 10%, so both get colorPrimaryMid.
                val progressBarColor = getProgressColor(usageData_First.remaining, usageData_First.total)
                usage_first_section_remaining_nonpayg?.setTextColor(progressBarColor)
                setUsageArc(dynamicArcView1, progressBarColor, usageData_First, false)
            }

            // Unlimited is checked after the PAYG choice and overrides it. Both value rows are
            // hidden, the unlimited row is shown and the total line is replaced by the unlimited
            // string. setupDecoArc has already drawn the ring full, in slate grey.
            if (usageData_First.isUnlimited.equals("1")) {
                usage_first_section_payg?.visibility = View.GONE
                usage_first_section_nonpayg?.visibility = View.GONE
                usage_first_section_unlimited?.visibility = View.VISIBLE
                usage_first_section_total?.text = context!!.resources.getString(R.string.unlimited)
            }
        } else {
            firstUsageMainView?.visibility = View.INVISIBLE
        }

        // Second Section
        if (usageData_Second != null) {
            secondUsageMainView?.visibility = View.VISIBLE
            usage_second_section_title?.text = usageData_Second.title
            if (usageData_Second.totalTitle == null) usageData_Second.totalTitle = ""
            if (usageData_Second.formatedTotal == null) usageData_Second.formatedTotal = ""
            usage_second_section_total?.text = context!!.getString(
                R.string.total_value_dashboard_usage,
                usageData_Second.totalTitle,
                Tools.formatAmountWithCommas(usageData_Second.formatedTotal)
            )

            context.let { act ->
                if (act is MainActivity && Tools.isActivityAlive(act)) {
                    if (LanguageHelper.isRtlLanguage(act))
                        usage_second_section_title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconForTitle(usageData_Second.type), 0)
                    else
                        usage_second_section_title?.setCompoundDrawablesWithIntrinsicBounds(getIconForTitle(usageData_Second.type), 0, 0, 0)
                }
            }

            val premiumColor = ResourcesCompat.getColor(context!!.resources, R.color.slate_Grey, null)

            // Prepaid treats the call column like the other columns. Postpaid's credit-limit
            // column always uses the PAYG row, whatever its usageType.
            if (DataManager.instance.isPrepaid()) {
                if (usageData_Second.usageType.equals("payg")) {
                    usage_second_section_payg?.visibility = View.VISIBLE
                    usage_second_section_nonpayg?.visibility = View.GONE
                    usage_second_section_unlimited?.visibility = View.GONE

                    usage_second_section_remaining_payg?.text =
                        Tools.formatAmountWithCommas(usageData_Second.formatedRemaining)
                    usage_second_section_unit_payg?.text =
                        usageData_Second.formatedRemainingUnit

                    setUsageArc(dynamicArcView2, premiumColor, usageData_Second, true)
                } else {
                    usage_second_section_payg?.visibility = View.GONE
                    usage_second_section_nonpayg?.visibility = View.VISIBLE
                    usage_second_section_unlimited?.visibility = View.GONE

                    usage_second_section_remaining_nonpayg?.text =
                        Tools.formatAmountWithCommas(usageData_Second.formatedRemaining)
                    usage_second_section_unit_nonpayg?.text = usageData_Second.formatedRemainingUnit

                    val progressBarColor = getProgressColor(usageData_Second.remaining, usageData_Second.total)
                    usage_second_section_remaining_nonpayg?.setTextColor(progressBarColor)
                    setUsageArc(dynamicArcView2, progressBarColor, usageData_Second, false)
                }

                if (usageData_Second.isUnlimited.equals("1")) {
                    usage_second_section_payg?.visibility = View.GONE
                    usage_second_section_nonpayg?.visibility = View.GONE
                    usage_second_section_unlimited?.visibility = View.VISIBLE
                    usage_second_section_total?.text = context?.resources!!.getString(R.string.unlimited)
                }
            } else {
                // In the postpaid column the PAYG row's figure is coloured by getProgressColor.
                // The ring is drawn with isPayG false, so it shows proportional progress instead
                // of stopping at the bare track.
                usage_second_section_payg?.visibility = View.VISIBLE
                usage_second_section_nonpayg?.visibility = View.GONE
                usage_second_section_unlimited?.visibility = View.GONE

                val progressBarColor = getProgressColor(usageData_Second.remaining, usageData_Second.total)
                usage_second_section_remaining_payg?.setTextColor(progressBarColor)

                usage_second_section_remaining_payg?.text =
                    Tools.formatAmountWithCommas(usageData_Second.formatedRemaining)
                usage_second_section_unit_payg?.text = usageData_Second.formatedRemainingUnit

                setUsageArc(dynamicArcView2, progressBarColor, usageData_Second, false)
            }
        } else {
            secondUsageMainView?.visibility = View.INVISIBLE
        }

        // Third Section
        if (usageData_Third != null) {
            thirdUsageMainView?.visibility = View.VISIBLE
            // Copied into a val so the compiler can smart-cast it; usageData_Third is a var that
            // both branches assign.
            val usage: UsageDetails = usageData_Third
            usage_third_section_title?.text = usage.title

            if (usage.totalTitle == null) usage.totalTitle = ""
            if (usage.formatedTotal == null) usage.formatedTotal = ""

            usage_third_section_total?.text = context!!.getString(
                R.string.total_value_dashboard_usage,
                usage.totalTitle,
                Tools.formatAmountWithCommas(usage.formatedTotal)
            )

            context.let { act ->
                if (act is MainActivity && Tools.isActivityAlive(act)) {
                    if (LanguageHelper.isRtlLanguage(act))
                        usage_third_section_title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconForTitle(usage.type), 0)
                    else
                        usage_third_section_title?.setCompoundDrawablesWithIntrinsicBounds(getIconForTitle(usage.type), 0, 0, 0)
                }
            }

            val premiumColor = ResourcesCompat.getColor(context?.resources!!, R.color.slate_Grey, null)

            if (usage.usageType.equals("payg")) {
                usage_third_section_payg?.visibility = View.VISIBLE
                usage_third_section_nonpayg?.visibility = View.GONE
                usage_third_section_unlimited?.visibility = View.GONE

                // Tools.formatNumber is tried first. If it throws, the comma formatter that the
                // other columns use is the fallback.
                usage_third_section_remaining_payg?.let {
                    try { it.text = Tools.formatNumber(usage.formatedRemaining) }
                    catch (e: Exception) { it.text = Tools.formatAmountWithCommas(usage.formatedRemaining) }
                }
                usage_third_section_unit_payg?.text = usage.formatedRemainingUnit

                // This is the only call that can pass true for the free-balance flag. When the
                // free balance is in this column, the ring skips the PAYG early return and uses
                // the real total as its maximum.
                setUsageArcForBalance(dynamicArcView3, premiumColor, usage, true, isFreeResourceAvailable)

            } else {
                usage_third_section_payg?.visibility = View.GONE
                usage_third_section_nonpayg?.visibility = View.VISIBLE
                usage_third_section_unlimited?.visibility = View.GONE

                usage_third_section_remaining_nonpayg?.text =
                    Tools.formatAmountWithCommas(usage.formatedRemaining)
                usage_third_section_unit_nonpayg?.text = usage.formatedRemainingUnit

                val progressBarColor = getProgressColor(usage.remaining, usage.total)
                usage_third_section_remaining_nonpayg?.setTextColor(progressBarColor)

                setUsageArc(dynamicArcView3, progressBarColor, usage, false)
            }

            if (usage.isUnlimited.equals("1")) {
                usage_third_section_payg?.visibility = View.GONE
                usage_third_section_nonpayg?.visibility = View.GONE
                usage_third_section_unlimited?.visibility = View.VISIBLE
                usage_third_section_total?.text = context?.resources!!.getString(R.string.unlimited)
            }
        } else {
            // Same INVISIBLE rule as the first column: the space stays reserved.
            thirdUsageMainView?.visibility = View.INVISIBLE
        }
    }


    /**
     * Computed once, when the adapter is built, so this adapter never sees a later language
     * change.
     */
    private val isRtl= LanguageHelper.isRightToLeft(context)

    //banner click listener
    private val bannerClickListener = context as? WidgetBannerClickListener

    /**
     * Property initializers and this block run in declaration order, so the handler and map
     * created above are replaced here before any row binds.
     */
    init {
        pendingRunnables = hashMapOf()
        handler = Handler()

        // Records every widget's id in DataManager.instance.dynamicFirstBanner each time an
        // adapter is built. A widget with a null widgetId makes construction throw.
        dynamicModes?.let {
            dynamicModes!!.forEach {
                DataManager.instance.dynamicFirstBanner.add(it.widgetId!!)
            }
        }
    }

    /**
     * Lays out the banner pager and keeps ExpandableCardDataClass's banner title fields in step
     * with the page on screen. With several banners the page margin is negative and, unless the
     * first banner is an ad (adType "3"), 90 px of padding goes on the right for right-to-left and
     * on the left for left-to-right. A single banner gets no padding. The title of page 0 is
     * written at once, and an OnPageChangeListener updates the title on each page change.
     */
    private fun setDynamicBannerScrollListener(viewpagerDynamicBanner: RtlViewPager, pagerList: ArrayList<WidgetCarousalModel>) {

        pagerList?.let {
            if (pagerList.size > 1) {
                viewpagerDynamicBanner?.pageMargin = -16

                viewpagerDynamicBanner?.let {
                    viewpagerDynamicBanner.clipToPadding = false
                }
                if (pagerList.get(0).adType != "3") {
                    if (LanguageHelper.isRightToLeft(context)) {
                        viewpagerDynamicBanner.setPadding(0, 0, 90, 0)
                    } else if (LanguageHelper.isLeftToRight(context)) {

                        viewpagerDynamicBanner.setPadding(90, 0, 0, 0)
                    }
                }


                try {

                    // doAsync followed by uiThread moves the assignment onto the UI thread. The
                    // first title goes to bannerScrollTitle1 only if firstTitles does not already
                    // contain it.
                    if (pagerList?.get(0)?.title != null) {
                        val title= pagerList?.get(0)?.title
                        if (containsFirstTitle(title!!).not()) {

                            doAsync {
                                uiThread {
                                    ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(0)?.title
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }

            } else {

                if (LanguageHelper.isRightToLeft(context)) {
                    viewpagerDynamicBanner.setPadding(0, 0, 0, 0)
                } else if (LanguageHelper.isLeftToRight(context)) {

                    viewpagerDynamicBanner.setPadding(0, 0, 0, 0)
                }
                try {

                    if (pagerList?.get(0)?.title != null) {
                        // With a single banner, its title goes to bannerScrollTitle instead of
                        // bannerScrollTitle1.
                        doAsync {
                            uiThread {
                                ExpandableCardDataClass.bannerScrollTitle = pagerList?.get(0)?.title
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }

            viewpagerDynamicBanner?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                // Page 0 with a title: bannerScrollTitle1 when the title is in firstTitles,
                // otherwise bannerScrollTitle. Page 0 without a title writes null to
                // bannerScrollTitle1. Other pages follow the same containsFirstTitle choice; a
                // single-page list never selects them.
                override fun onPageSelected(position: Int) {

                    if (position == 0) {
                        try {

                            if (pagerList != null) {

                                if (pagerList?.get(0)?.title != null) {
                                    if (containsFirstTitle(pagerList?.get(0)!!.title!!)) {

                                        ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(position)?.title
                                    } else {

                                        ExpandableCardDataClass.bannerScrollTitle = pagerList?.get(position)?.title
                                    }

                                } else {

                                    ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(position)?.title
                                }
                            }

                        } catch (e: Exception) {

                        }

                    } else {
                        if (pagerList?.get(position)?.title != null && position >= 0) {
                            if (pagerList.size > 1) {
                                if (containsFirstTitle(pagerList?.get(position)!!.title!!)) {

                                    ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(position)?.title
                                } else {

                                    ExpandableCardDataClass.bannerScrollTitle = pagerList?.get(position)?.title
                                }
                            } else {

                                ExpandableCardDataClass.bannerScrollTitle1 = pagerList?.get(position)?.title
                            }


                        }
                    }

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }

    }

    private fun onFirstActionClick(adapter: MultipleTypeAdapter, view:View) {
        adapter.selfcareListener.onFirstAction()
    }

    /**
     * One auto-scroll step for an ad pager. It moves to the next page when the pager's adapter
     * reports at least one page, then re-posts the runnable stored under widgetId after
     * callbackDelay. That re-post makes the runnable loop until a cancel method removes it from
     * the handler. ViewPager clamps an index past its last page, so what happens at the end
     * depends on the count the pager adapter reports. Errors end the step silently.
     */
    private fun autoScrollBanner(viewpagerDynamicAdvertisement: RtlViewPager, adapter: MultipleTypeAdapter, widgetId: String) {
        try {
            var current = viewpagerDynamicAdvertisement.currentItem
            if (viewpagerDynamicAdvertisement.adapter?.count != null) {
                if (viewpagerDynamicAdvertisement.adapter?.count!! > 0) {
                    viewpagerDynamicAdvertisement.currentItem = viewpagerDynamicAdvertisement.currentItem + 1
                }
            }

            // takeIf skips the re-post when no runnable is stored for this widget, which ends the
            // loop.
            adapter?.handler?.takeIf { adapter.pendingRunnables[widgetId] != null }?.postDelayed(adapter.pendingRunnables[widgetId]!!, adapter.callbackDelay.toLong())
        } catch (e: Exception) {

        }
    }

    /**
     * Turns a UsageDetails into the numbers setupDecoArc needs. Example: non-PAYG total "1000",
     * remaining "250" → ring max 1000, animated to 250. PAYG total "500", remaining "200" → max 10
     * and value clamped to 10, and setupDecoArc then draws only the track. A free balance with
     * total "300", remaining "120" → max 300, and because the free flag skips the early return,
     * the ring animates to 120. Non-PAYG with total "0" also gets max 10.
     */
    private fun setupUsageArc(usageDetails: UsageDetails?, isPayG: Boolean, dynamicArcView: DecoView?, progressColor: Int, isfreeBalanceUseCase:Boolean){
        val total = Tools.instance.toFloatOrMinusOne(usageDetails?.total)
        val remaining = Tools.instance.toFloatOrMinusOne(usageDetails?.remaining)

        val isUnlimited = usageDetails?.isUnlimited.equals("1")

        // PAYG or an empty total gets a fixed arc max of 10, except for free balances
        val arcMax = if((!isfreeBalanceUseCase) && (isPayG || total == 0f))
            10f
        else
            total

        // The track colour is bg_color, and the ring is always animated here (isCircleAnim is
        // true).
        setupDecoArc(context, dynamicArcView, arcMax, remaining, ResourcesCompat.getColor(context.resources, R.color.bg_color, null), progressColor, true, isPayG, isUnlimited,isfreeBalanceUseCase)
    }



    /**
     * Copies a carousel item's navigation fields into a new TilesListItem for
     * MainActivity.checkRedirectionAndOpenScreen. Text fields are copied only when
     * Tools.isValidValue accepts them, so invalid ones keep TilesListItem's own defaults.
     * deeplinkParams and deeplinkUrl only need to be non-null. The carousel title becomes
     * tileName. The result is never null.
     */
    fun carouselToTilesItem(gameItem: WidgetCarousalModel): TilesListItem {

        var gamesListItem: TilesListItem? = TilesListItem()

        if (Tools.instance.isValidValue(gameItem.deeplinkIdentifier)) {
            gamesListItem?.deeplinkIdentifier = gameItem.deeplinkIdentifier

        }
        if (Tools.instance.isValidValue(gameItem.pageDescription)) {
            gamesListItem?.zeroRatedPageDescription = gameItem.pageDescription

        }
        if (Tools.instance.isValidValue(gameItem.isZeroRated)) {
            gamesListItem?.isZeroRated = gameItem.isZeroRated

        }
        if (Tools.instance.isValidValue(gameItem.pageTitle)) {
            gamesListItem?.zeroRatedPageTitle = gameItem.pageTitle

        }
        if (Tools.instance.isValidValue(gameItem.webUrl)) {
            gamesListItem?.webUrl = gameItem.webUrl

        }
        if (Tools.instance.isValidValue(gameItem.redirectionType)) {
            gamesListItem?.redirectionType = gameItem.redirectionType

        }
        if (Tools.instance.isValidValue(gameItem.dialerCode)) {
            gamesListItem?.dialerCode = gameItem.dialerCode

        }
        if (Tools.instance.isValidValue(gameItem.title)) {
            gamesListItem?.tileName = gameItem.title

        }
        if (Tools.instance.isValidValue(gameItem.partnerId)) {
            gamesListItem?.partnerId = gameItem.partnerId

        }

        if(gameItem.deeplinkParams != null){
            gamesListItem?.deeplinkParams = gameItem.deeplinkParams
        }

        if (gameItem.deeplinkUrl != null) {
            gamesListItem?.deeplinkUrl = gameItem.deeplinkUrl
        }

        return gamesListItem!!

    }


    /**
     * Same peek layout and title tracking as the banner pager, applied to the packages pager.
     * Several packages get a negative margin and 90 px of padding (right for right-to-left, left
     * for left-to-right); one package gets none. The first offer name goes to packageScrollTitle1
     * when containsThirdTitle is false, or to packageScrollTitle2 when it is the only package.
     */
    private fun setPackagesScrollListener(viewpagerDynamicPackage: RtlViewPager, pagerList: ArrayList<OfferObject>) {
        pagerList?.let {
            if (pagerList.size > 1) {

                viewpagerDynamicPackage?.pageMargin = -16
                if (LanguageHelper.isRightToLeft(context)) {
                    viewpagerDynamicPackage.setPadding(0, 0, 90, 0)
                } else if (LanguageHelper.isLeftToRight(context)) {

                    viewpagerDynamicPackage.setPadding(90, 0, 0, 0)
                }


                try {

                    if (pagerList?.get(0)?.offerName != null) {
                        val title1= pagerList?.get(0)?.offerName

                        if(!containsThirdTitle(title1!!)) {
                            doAsync {
                                uiThread {
                                    ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(0)?.offerName
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }

            } else {
                viewpagerDynamicPackage.setPadding(0, 0, 0, 0)
                try {

                    if (pagerList?.get(0)?.offerName != null) {
                        doAsync {
                            uiThread {
                                ExpandableCardDataClass.packageScrollTitle2 = pagerList?.get(0)?.offerName
                            }
                        }
                    }
                } catch (e: Exception) {

                }
            }


            // Listeners from an earlier bind are removed first, so a recycled pager reports each
            // page change once.
            viewpagerDynamicPackage?.clearOnPageChangeListeners()
            viewpagerDynamicPackage?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // An offer name found in adIds goes to packageScrollTitle1, otherwise to
                // packageScrollTitle3. Page 0 without a name writes null to packageScrollTitle1.
                override fun onPageSelected(position: Int) {

                    if (position == 0) {
                        try {
                            if (pagerList?.get(0)?.offerName != null) {
                                if (containsThirdTitle(pagerList?.get(position)!!.offerName!!)) {

                                    ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(position)?.offerName
                                } else {

                                    ExpandableCardDataClass.packageScrollTitle3 = pagerList?.get(position)?.offerName
                                }

                            } else {
                                ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(position)?.offerName
                            }
                        } catch (e: Exception) {

                        }

                    } else {
                        if (pagerList?.get(position)?.offerName != null && position >= 0) {
                            if (pagerList.size > 1) {
                                if (containsThirdTitle(pagerList?.get(position)!!.offerName!!)) {

                                    ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(position)?.offerName
                                } else {

                                    ExpandableCardDataClass.packageScrollTitle3 = pagerList?.get(position)?.offerName
                                }
                            } else {

                                ExpandableCardDataClass.packageScrollTitle1 = pagerList?.get(position)?.offerName
                            }


                        }
                    }
                }
            })
        }

    }

    /**
     * Same field mapping as carouselToTilesItem, for an ad item, but without partnerId,
     * deeplinkParams and deeplinkUrl.
     */
    fun adSpaceToTilesItem(adModel: AdSpaceModel): TilesListItem {
        var gamesListItem: TilesListItem? = TilesListItem()

        if (Tools.instance.isValidValue(adModel.deeplinkIdentifier)) {
            gamesListItem?.deeplinkIdentifier = adModel.deeplinkIdentifier

        }
        if (Tools.instance.isValidValue(adModel.pageDescription)) {
            gamesListItem?.zeroRatedPageDescription = adModel.pageDescription

        }
        if (Tools.instance.isValidValue(adModel.isZeroRated)) {
            gamesListItem?.isZeroRated = adModel.isZeroRated

        }
        if (Tools.instance.isValidValue(adModel.pageTitle)) {
            gamesListItem?.zeroRatedPageTitle = adModel.pageTitle

        }
        if (Tools.instance.isValidValue(adModel.webUrl)) {
            gamesListItem?.webUrl = adModel.webUrl

        }
        if (Tools.instance.isValidValue(adModel.redirectionType)) {
            gamesListItem?.redirectionType = adModel.redirectionType

        }
        if (Tools.instance.isValidValue(adModel.dialerCode)) {
            gamesListItem?.dialerCode = adModel.dialerCode

        }
        if (Tools.instance.isValidValue(adModel.title)) {
            gamesListItem?.tileName = adModel.title

        }

        return gamesListItem!!

    }

    /**
     * Loads the URL into the avatar with user_pic_2 as the placeholder. When isUpdatedImage is
     * true, the URL is also stored through DataManager.updatedUserProfileImage. An invalid URL
     * changes nothing.
     */
    private fun loadProfileImage(imageUrl: String, isUpdatedImage: Boolean, imageView: CircleImageView) {
        if (Tools.instance.isValidValue(imageUrl)) {
            context?.let {
                    Tools.instance.loadImageWithPlaceholder(context ,imageUrl,imageView,R.drawable.user_pic_2)
                if (isUpdatedImage)
                    DataManager.instance.updatedUserProfileImage(context ,imageUrl)
            }
        }
    }
    /**
     * Widget-level version of carouselToTilesItem, used for heading and view-more taps. The result
     * is never null.
     */
    private fun widgetToTilesItem(widgetItem: WidgetModel): TilesListItem {
        var gamesListItem: TilesListItem? = TilesListItem()

        if (Tools.instance.isValidValue(widgetItem.deeplinkIdentifier)) {
            gamesListItem?.deeplinkIdentifier = widgetItem.deeplinkIdentifier

        }
        if (Tools.instance.isValidValue(widgetItem.pageDescription)) {
            gamesListItem?.zeroRatedPageDescription = widgetItem.pageDescription

        }
        if (Tools.instance.isValidValue(widgetItem.isZeroRated)) {
            gamesListItem?.isZeroRated = widgetItem.isZeroRated

        }
        if (Tools.instance.isValidValue(widgetItem.pageTitle)) {
            gamesListItem?.zeroRatedPageTitle = widgetItem.pageTitle

        }
        if (Tools.instance.isValidValue(widgetItem.webUrl)) {
            gamesListItem?.webUrl = widgetItem.webUrl

        }
        if (Tools.instance.isValidValue(widgetItem.redirectionType)) {
            gamesListItem?.redirectionType = widgetItem.redirectionType

        }
        if (Tools.instance.isValidValue(widgetItem.dialerCode)) {
            gamesListItem?.dialerCode = widgetItem.dialerCode

        }
        if (Tools.instance.isValidValue(widgetItem.title)) {
            gamesListItem?.tileName = widgetItem.title

        }
        if (Tools.instance.isValidValue(widgetItem.partnerId)) {
            gamesListItem?.partnerId = widgetItem.partnerId

        }

        // let on a plain (not safe-call) receiver runs for every value, null included, so
        // isGameOpenFromMenu is always copied.
        widgetItem.isGameOpenFromMenu.let {
            gamesListItem?.gameOpenFromMenu = widgetItem.isGameOpenFromMenu
        }

        if(widgetItem.deeplinkParams != null){
            gamesListItem?.deeplinkParams = widgetItem.deeplinkParams
        }

        if (widgetItem.deeplinkUrl != null) {
            gamesListItem?.deeplinkUrl = widgetItem.deeplinkUrl
        }

        return gamesListItem!!

    }


    /**
     * A null frame is ignored; otherwise taps are forwarded to selfcareListener.onDecoFrame().
     */
    private fun setupDecoFrame(decoFrame: LinearLayout?) {
        decoFrame?.isClickable = true
        decoFrame?.setOnClickListener { view -> onDecoFrameClick(this, view) }

    }

    /**
     * Takes the adapter explicitly, so that setupDecoFrame and setBillWrapperClick share one route
     * to onDecoFrame.
     */
    private fun onDecoFrameClick(adapter: MultipleTypeAdapter, view:View) {
        adapter.selfcareListener.onDecoFrame()
    }

    /**
     * Used for thirdTopRow, the third column's PAYG row.
     */
    private fun setupUsageFrame(decoFrame: LinearLayout?) {

        decoFrame?.isClickable = true

        decoFrame?.setOnClickListener { view -> onUsageFrameClick(this, view) }
    }

    /**
     * Reports the data usage type for the current account kind, read at tap time. An invalid type
     * means no callback.
     */
    private fun onUsageFrameClick(adapter: MultipleTypeAdapter, view: View) {

        val type = if (DataManager.instance.isPostpaid()) {
            if (Tools.instance.isValidValue(AppStateHolder.instance.getDashboardData()?.postpaid?.cumulativeUsage?.data?.type))
                AppStateHolder.instance.getDashboardData()?.postpaid?.cumulativeUsage?.data?.type!!
            else ""
        } else {
            if (Tools.instance.isValidValue(AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.data?.type))
                AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.data?.type!!
            else ""
        }

        if (Tools.instance.isValidValue(type))
            adapter.selfcareListener.onUsageFrame(type)
    }

    /**
     * Builds the postpaid credit-limit column from DataManager's bill. It uses the out_of_tv and
     * credit_limit_tv strings, availableCredit both raw and comma-formatted, creditLimit, and "Rs"
     * as the unit text. UsageDetails is built from positional arguments, so their order here has
     * to follow its constructor.
     */
    private fun buildCreditLimitDetails(): UsageDetails? {

        val outOf = DataManager.instance.getUserBalance()?.pospaidBill?.creditLimit
        val availableCredit = DataManager.instance.getUserBalance()?.pospaidBill?.availableCredit

        val billStatus = context.resources.getString(R.string.out_of_tv)

        val remaining = Tools.instance.formatAmountWithCommas(availableCredit)

        val used = context.resources.getString(R.string.credit_limit_tv)

        val unit = outOf
        val unitOfMeasurement = "Rs"

        return UsageDetails(billStatus, remaining, used, used, availableCredit, outOf, "", unit, "0", unitOfMeasurement, "", "", "", "", "", "")
    }

    /**
     * Used for firstMiddleRow, the first column's PAYG row; taps call onDecoClicked.
     */
    private fun setDecoFrameClickListener(decoFrame: LinearLayout?) {
        if (decoFrame != null) {
            decoFrame.isClickable = true
            decoFrame.setOnClickListener { view ->
                selfcareListener.onDecoClicked()
            }
        }
    }

    /**
     * Used for the third column's non-PAYG and unlimited rows. The reported type is the postpaid
     * call type or the prepaid sms type, read at tap time. An invalid value becomes "", and then
     * nothing is reported.
     */
    private fun setUsageClickListener(decoFrame: LinearLayout?) {
        if (decoFrame != null) {
            decoFrame.isClickable = true
            decoFrame.setOnClickListener { view ->
                var usageType: String? = null
                if (DataManager.instance.isPostpaid()) {
                    usageType =
                        AppStateHolder.instance.getDashboardData()?.postpaid?.cumulativeUsage?.call?.type
                    if (!Tools.isValidValue(usageType)) {
                        usageType = ""
                    }
                } else {
                    usageType =
                        AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.sms?.type
                    if (!Tools.isValidValue(usageType)) {
                        usageType = ""
                    }
                }

                if (Tools.isValidValue(usageType)) {
                    selfcareListener.onUsageTypeSelected(usageType!!)
                }
            }
        }
    }

    /**
     * With a valid profile image, the image is loaded and stored as updated. Otherwise the avatar
     * and the banner both get their default drawables. An exception resets the banner to its
     * default.
     */
    private fun bindProfileImage(imageView: CircleImageView, bannerImageView: ImageView) {
        try {
            val image = DataManager.instance.userData?.profileImage
            if (Tools.isValidValue(image)) {
                loadProfileImage(image!!,true, imageView)
            } else {
                Tools.setPlaceholderImage(imageView, R.drawable.user_pic_2)
                Tools.setPlaceholderImage(bannerImageView, R.drawable.bg_default_user)

            }
        } catch (e: Exception) {
            bannerImageView.setImageResource(R.drawable.bg_default_user)
            e.printStackTrace()
        }
    }

    /**
     * Skips null, empty and the literal "null" in any case. An .svg URL that contains "null." is
     * skipped as well; every other URL is loaded without a placeholder.
     */
    private fun loadTileImage(imgUrl: String?, ivTiles: ImageView) {
        context?.also {
            if (imgUrl != null
                && !imgUrl.equals("", true)
                && !imgUrl.equals("null", true)
            ) {
                if (imgUrl.contains(".svg", true) && (context as MainActivity?) != null) {

                    if (!imgUrl.contains("null.", true)) {
                        Tools.loadImageWithoutPlaceholder2(context, imgUrl, ivTiles)
                    }
                } else {
                    Tools.loadImageWithoutPlaceholder2(context, imgUrl, ivTiles)
                }
            }

        }

    }

    /**
     * Lays out the custom tiles from AppPreferences in a fixed grid. The span count and
     * SpanSizeLookup depend on the tile count: 1–6 tiles → 6 spans, 7 → 12, 8 → 8, 9–12 → 12. More
     * than 12 matches no branch, so no layout manager is assigned here. Scrolling is turned off on
     * the grid. The tiles adapter is attached only when the context is a MainActivity.
     */
    fun setupTilesGrid(recyclerView: RecyclerView) {
        val primaryTiles = AppPreferences.getInstance().customTiles
        if (primaryTiles != null && primaryTiles.size > 0) {
            var gridLayoutManager: CustomGridLayoutManager? = null
            // The span count and span lookup depend on the number of tiles
            when {
                primaryTiles.size <= 6 -> {
                    gridLayoutManager = CustomGridLayoutManager(
                        context!!, 6
                    ).apply {
                        spanSizeLookup = MixedTileSpanLookup(java.util.concurrent.atomic.AtomicReference(primaryTiles))
                    }
                }

                primaryTiles.size == 7 -> {
                    gridLayoutManager = CustomGridLayoutManager(
                        context!!, 12
                    ).apply {
                        spanSizeLookup = SevenTileSpanLookup(java.util.concurrent.atomic.AtomicReference(primaryTiles))
                    }
                }

                primaryTiles.size == 8 -> {
                    gridLayoutManager = CustomGridLayoutManager(
                        context!!, 8
                    ).apply {
                        spanSizeLookup = EightTileSpanLookup(java.util.concurrent.atomic.AtomicReference(primaryTiles))
                    }
                }

                primaryTiles.size > 8 && primaryTiles.size <= 12 -> {
                    gridLayoutManager =
                        CustomGridLayoutManager(context!!, 12).apply {
                            spanSizeLookup = ElevenTileSpanLookup(java.util.concurrent.atomic.AtomicReference(primaryTiles))
                        }
                }
            }
            gridLayoutManager?.apply {
                setScrollEnabled(false)
                recyclerView.layoutManager = this
            }

            if (context is MainActivity) recyclerView.adapter =
                PrimaryTilesAdapter(primaryTiles, context, this)
        }

    }

    /**
     * Shows the secondary tiles from AppStateHolder in a four-column grid with SingleSpanLookup.
     * getSecondaryTiles returns null for an empty list, and in that case nothing is set.
     */
    fun setupFourColumnTiles(recyclerView: RecyclerView) {
        val primaryTiles = getSecondaryTiles()
        if (primaryTiles != null && primaryTiles.size > 0) {
            with(CustomGridLayoutManager(context!!, 4)) {
                spanSizeLookup = SingleSpanLookup()
                setScrollEnabled(false)
                recyclerView.layoutManager = this
            }
            if ((context as MainActivity?) != null) recyclerView.adapter =
                PrimaryTilesAdapter(primaryTiles, context, this)
        }

    }

    /**
     * Starts or restarts the auto-scroll loop for one ad widget. Any runnable already posted for
     * widgetId is removed first; then a new one is stored under that id and posted after
     * callbackDelay. Rebinding the same widget therefore leaves a single loop. Without a pager
     * adapter, nothing is posted.
     */
    fun scheduleBannerScroll(
        viewpagerDynamicAdvertisement: RtlViewPager,
        widgetId: String
    ) {
        handler?.also { handler ->
            pendingRunnables?.also {
                if (pendingRunnables!!.size > 0) {
                    for (key in pendingRunnables!!.keys) {
                        if (Tools.isValidValue(widgetId) && key.equals(widgetId)) {
                            pendingRunnables?.get(widgetId)?.let {
                                handler.removeCallbacks(it)
                            }

                        }
                    }
                }

            }

        }
        try {
            if (viewpagerDynamicAdvertisement.adapter != null) {
                val runnable = Runnable {
                    autoScrollBanner(viewpagerDynamicAdvertisement, this, widgetId)
                }
                pendingRunnables!!.put(widgetId, runnable)
                // Post with delay
                handler!!.postDelayed(runnable, callbackDelay.toLong())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * More than one linked account shows the adown drawable. Zero, one or no list shows add.
     */
    fun updateAddIcon(add_icon: ImageView) {
        val linkedAccounts = DataManager.instance.userData?.linkedAccounts
        if (linkedAccounts != null && linkedAccounts.size > 1) {
            add_icon.setImageResource(R.drawable.adown)
        } else {
            add_icon.setImageResource(R.drawable.add)
        }
    }


    /**
     * Fills the small package-count line under each column. The label field is chosen once:
     * ttlPackagesLabelEn when LanguageHelper.isEnglish is true, otherwise ttlPackagesLabelUr. A
     * line reads "<count> <label>"; for example, ttlPackages "3" and label "Bundles" give "3
     * Bundles". A count of "0", an invalid count or an invalid label makes the line INVISIBLE, so
     * its space is kept.
     */
    fun bindUsageTotals(
        usageData_First: UsageDetails?, usageData_Second: UsageDetails?, usageData_Third: UsageDetails?,
        usage_first_section_total2: TextView?, usage_second_section_total2: TextView?,
        usage_third_section_total2: TextView?
    ) {
        val isEnglishMode: Boolean =
            LanguageHelper.isEnglish(context)
        val getTtlLabel: (UsageDetails) -> String? = if (isEnglishMode) {
            { usage ->
                usage.ttlPackagesLabelEn
            }
        } else {
            { usage ->
                usage.ttlPackagesLabelUr
            }
        }

        fun bindUsageTotal(usage: UsageDetails?, view: TextView?) {
            val packages = usage?.ttlPackages
            val label = usage?.let(getTtlLabel)
            if (Tools.isValidValue(packages) && packages != null && !packages.equals("0", true) && Tools.isValidValue(label)) {
                view?.text = "$packages $label"
                view?.visibility = View.VISIBLE
            } else {
                view?.visibility = View.INVISIBLE
            }
        }

        bindUsageTotal(usageData_First, usage_first_section_total2)
        bindUsageTotal(usageData_Second, usage_second_section_total2)
        bindUsageTotal(usageData_Third, usage_third_section_total2)
    }


    /**
     * Without user data both views are left unchanged. The number is passed through
     * Tools.normalizeMsisdn.
     */
    fun bindUserInfo(userName: TextView?, userNumber: TextView?) {
        if (DataManager.instance.userData != null) {
            userName?.text = DataManager.instance.userData?.name
            userNumber?.text =
                Tools.normalizeMsisdn(DataManager.instance.userData?.msisdn)
        }

    }

    /**
     * Handles taps in the self-care tile grid. Only a MainActivity context opens the screen. The
     * analytics call then runs on a background thread, with the tile name passed as both its first
     * and last argument.
     */
    override fun onSelfCareTileClick(tilesListItem: TilesListItem) {
        if (context is MainActivity) {
            context.checkRedirectionAndOpenScreen(tilesListItem)
            try {
                doAsync {
                    FireBaseAnalyticsUtil().selfcareTilesAnalytics(tilesListItem.name ?: "","Dashboard","","${tilesListItem.name}")
                }
            } catch (e: Exception) {

            }
        }
    }
    // Analytics of the widgets: a heading or "view more" tapped, a carousel item shown
    private fun onTileClicked(tile: TilesListItem) =
        TecAnalytics.trackHomeEvent(hashMapOf("tile_name" to (tile.tileName ?: ""), "action" to "widget_heading"))

    private fun onViewMoreTileClicked(tile: TilesListItem) =
        TecAnalytics.trackHomeEvent(hashMapOf("tile_name" to (tile.tileName ?: ""), "action" to "view_more"))

    private fun onCarousalItemViewed(item: WidgetCarousalModel) =
        TecAnalytics.trackHomeEvent(hashMapOf("item_title" to (item.title ?: ""), "action" to "carousal_viewed"))

    private var firstWidgetModel: WidgetModel? = null
    private var secondWidgetModel: WidgetModel? = null


    /**
     * Maps widgetType to a view type by exact, case-sensitive comparison: selfcare stats 1, banner
     * carousel 2, games 3, discounts 4, button grid 5, ad space 6, packages 7. Any other string
     * gives -1; onCreateViewHolder inflates a games row for it, and onBindViewHolder leaves that
     * row unbound. A null widgetType throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            dynamicModes[position].widgetType!!.equals("Specific widget for selfcare") -> {
                1
            }
            dynamicModes[position].widgetType!!.equals("Generic carousel widget-Banner") -> {
                2
            }
            dynamicModes[position].widgetType!!.equals("Generic carousel widget-Games") -> {
                3
            }
            dynamicModes[position].widgetType!!.equals("Generic carousel widget-Discounts") -> {
                4
            }
            dynamicModes[position].widgetType!!.equals("Button grid widget") -> {
                5
            }
            dynamicModes[position].widgetType!!.equals("Generic ad space widget") -> {
                6
            }
            dynamicModes[position].widgetType!!.equals("Specific widget for Packages") -> {
                7
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Handles a tap on a carousel game. The converted tile gets gameOpenFromMenu 0 before
     * MainActivity opens it. A data-sourcing request is sent when the tile name and redirection
     * type are valid. The null check on the tile always passes, because carouselToTilesItem never
     * returns null.
     */
    override fun onGameClick(gameItem: WidgetCarousalModel) {
        var tileListItem= carouselToTilesItem(gameItem)
        if(tileListItem!=null)
        {
            if (context is MainActivity) {
                tileListItem!!.gameOpenFromMenu=0
                context.checkRedirectionAndOpenScreen(tileListItem)
            }
            try {
                doAsync {
                    val resultUpdate = uiThread {
                    }
                }
                if (Tools.isValidValue(tileListItem!!.tileName)
                    && Tools.isValidValue(tileListItem!!.redirectionType)
                ) {
                    DataSourcingApi.requestDataSourcing(
                        context, AnalyticsEvents2.getDashboardScreenName(),
                        tileListItem!!.redirectionType, tileListItem?.tileName!!
                    )
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Same as onGameClick, for a discount item, except that gameOpenFromMenu is not reset.
     */
    override fun onDiscountItemClick(discountItem: WidgetCarousalModel) {
        var tileListItem= carouselToTilesItem(discountItem)
        if(tileListItem!=null)
        {
            if (context is MainActivity) {
                context.checkRedirectionAndOpenScreen(tileListItem)
            }
            try {
                doAsync {
                    val resultUpdate = uiThread {
                    }
                }
                if (Tools.isValidValue(tileListItem!!.tileName)
                    && Tools.isValidValue(tileListItem!!.redirectionType)
                ) {
                    DataSourcingApi.requestDataSourcing(
                        context, AnalyticsEvents2.getDashboardScreenName(),
                        tileListItem!!.redirectionType, tileListItem?.tileName!!
                    )
                }
            } catch (ex: Exception) {
            }
        }
    }


    /**
     * Colour for a remaining amount: percentage = remaining / total * 100, after commas are
     * removed. Above 50 → slate grey; above 25 up to 50 → colorAccent; 25 or less →
     * colorPrimaryMid. Examples: "1,500" of "2,000" → 75 → slate grey; 400 of 1000 → 40 →
     * colorAccent; 100 of 1000 → 10 → colorPrimaryMid. A null argument leaves the percentage at 0,
     * so the result is colorPrimaryMid. Text that does not parse throws and falls back to slate
     * grey.
     */
    fun getProgressColor(currentAmount: String?, totalAmount: String?): Int {
        return try {
            var percentage = 0f

            if (currentAmount != null && totalAmount != null)
                percentage = (currentAmount.replace(",", "").toFloat() / totalAmount.replace(",", "").toFloat()) * 100

            when {
                percentage > 50 -> {
                    ResourcesCompat.getColor(context.resources, R.color.slate_Grey, null)
                }
                percentage <= 50 && percentage > 25 -> {
                    ResourcesCompat.getColor(context.resources, R.color.colorAccent, null)
                }
                percentage <= 25 -> {
                    ResourcesCompat.getColor(context.resources, R.color.colorPrimaryMid, null)
                }
                else -> {
                    // Reached only for NaN, for example "0" of "0", because every comparison with
                    // NaN is false. A positive remaining over a zero total gives Infinity, which
                    // counts as above 50.
                    ResourcesCompat.getColor(context.resources, R.color.slate_Grey, null)
                }
            }
        } catch (e: Exception) {
            ResourcesCompat.getColor(context.resources, R.color.slate_Grey, null)
        }
    }


    /**
     * Inflates one layout per view type. The fallback for -1 is the games layout, and
     * onBindViewHolder never binds its holder for that type.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_stats, viewGroup, false
                )
                viewHolder = DashboardViewHolder(v)
            }
            2 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_scrollable_banner, viewGroup, false
                )
                viewHolder = ScrollableBannerViewHolder(v)
            }
            3 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_games_recycler, viewGroup, false
                )
                viewHolder = GamesRecyclerViewHolder(v)
            }
            4 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_discount_view, viewGroup, false
                )
                viewHolder = DiscountRecyclerViewHolder(v)
            }
            5 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_custome_tiles, viewGroup, false
                )
                viewHolder = CustomTilesRecyclerViewHolder(v)
            }
            6 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_advertisement, viewGroup, false
                )
                viewHolder = AdSpaceViewHolder(v)
            }
            7 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_packages, viewGroup, false
                )
                viewHolder = PackagesViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_games_recycler, viewGroup, false
                )
                viewHolder = GamesRecyclerViewHolder(v)
            }
        }
        return viewHolder
    }

    /**
     * Each branch recomputes getItemViewType for the position and casts the holder to the class
     * that onCreateViewHolder made for that type. Any exception during binding is caught here, so
     * a row that fails keeps whatever it had bound up to that point.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {

            when {

                getItemViewType(position) == 1 -> {
                    val stateMonitorViewHolder = viewHolder as DashboardViewHolder
                    stateMonitorViewHolder.bind(dynamicModes[position])
                    if(isBannerEnabled){
                        isBannerEnabled=false
                    }

                }
                getItemViewType(position) == 2 -> {
                    val stateMonitorViewHolder = viewHolder as ScrollableBannerViewHolder
                    stateMonitorViewHolder.setScrollableBannerDetails(dynamicModes[position])
                    if(bannerBindPending) {
                        bannerBindPending = false
                    }
                }
                getItemViewType(position) == 3 -> {
                    val gamesRecyclerViewHolder = viewHolder as GamesRecyclerViewHolder
                    gamesRecyclerViewHolder.bind(dynamicModes[position])
                    if(gamesBindPending){
                        gamesBindPending=false
                    }
                }
                getItemViewType(position) == 4 -> {
                    val discountViewHolder = viewHolder as DiscountRecyclerViewHolder
                    discountViewHolder.setDiscountDetail(dynamicModes[position])
                    if(discountBindPending){
                        discountBindPending=false
                    }
                }
                getItemViewType(position) == 5 -> {
                    val customTilesRecyclerViewHolder= viewHolder as CustomTilesRecyclerViewHolder
                    customTilesRecyclerViewHolder.setCustomTiles(dynamicModes[position])

                    if(isCarouselShown){
                        isCarouselShown=false
                    }

                }
                getItemViewType(position) == 6 -> {
                    val bannerAdViewHolder= viewHolder as AdSpaceViewHolder
                    bannerAdViewHolder.bind(dynamicModes[position])
                    if(adBindPending){
                        adBindPending=false
                    }

                }
                getItemViewType(position) == 7 -> {
                    val packagesViewHolder = viewHolder as PackagesViewHolder
                    packagesViewHolder.bind(dynamicModes[position])
                    if(isAnimating){
                        isAnimating=false
                    }


                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Handles a tile tap from a nested tiles adapter: opens the screen, then runs the analytics
     * closure on a background thread.
     */
    override fun onTileClick(tilesListItem: TilesListItem) {
        if (context is MainActivity) {
            context.checkRedirectionAndOpenScreen(tilesListItem)
            try {
                doAsync(task = MultipleTypeAdapterOnTileClickClosure(tilesListItem))
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Returns null instead of an empty list, so callers only test one condition.
     */
    fun getPrimaryTiles(): ArrayList<TilesListItem>? {
        val primaryTiles=if((AppStateHolder.getInstance().getPrimaryTilesList()!=null&&(AppStateHolder.getInstance().getPrimaryTilesList()!!.size>0))) AppStateHolder.getInstance().getPrimaryTilesList() else null
        return primaryTiles
    }

    fun getSecondaryTiles(): ArrayList<TilesListItem>? {
        val secondaryTiles=if((AppStateHolder.getInstance().getSecondaryTilesList()!=null&&(AppStateHolder.getInstance().getSecondaryTilesList()!!.size>0))) AppStateHolder.getInstance().getSecondaryTilesList() else null
        return secondaryTiles
    }

    /**
     * Picks the column icon, comparing without case: "Call" or AppConstants.getCallLabel() → call
     * icon, "SMS" → sms icon, the credit_limit_tv string → limit icon, and "Data" or anything
     * else, null included, → data icon. bindUsageSections passes the usage type here, not the
     * title.
     */
    fun getIconForTitle(title: String?): Int {
        return when {
            title.equals("Call", true) || title.equals(AppConstants.getCallLabel(), true)  -> {
                R.drawable.ic_line_call
            }
            title.equals("SMS", true) -> {
                R.drawable.ic_line_sms
            }
            title.equals(context!!.resources.getString(R.string.credit_limit_tv), true) -> {
                R.drawable.ic_line_limit
            }
            title.equals("Data", true) -> {
                R.drawable.ic_line_data
            }
            else -> {
                R.drawable.ic_line_data
            }
        }
    }

    // this method will iterate through firstTitles arraylist and returns true if same title is found
    fun containsFirstTitle(title:String) :Boolean {
        try {
            if (firstTitles != null && firstTitles!!.size > 0) {
                for (count in firstTitles!!.indices) {
                    if(firstTitles!![count]!=null && firstTitles!![count]== title)
                    {
                        return true
                    }
                }
            }
        }catch (e: Exception) {

        }
        return false
    }
    // this method will iterate through cardIds arraylist and returns true if same title is found
    fun containsSecondTitle(title:String) : Boolean{
        try {
            if (cardIds != null && cardIds!!.size > 0) {
                for (count in cardIds!!.indices) {

                    if (cardIds!![count] != null && cardIds!![count] == title) {
                        return true
                    }


                }
            }
        }catch (e: Exception) {

        }
        return false
    }
    // this method will iterate through adIds arraylist and returns true if same title is found
    fun containsThirdTitle(title:String) : Boolean{
        try {
            if (adIds != null && adIds?.size!! > 0) {

                for (count in 0 until adIds?.size!!) {
                    if (adIds?.get(count) != null && adIds?.get(count) == title) {
                        return true
                    }
                }
            }
        }catch (e: Exception) {

        }
        return false;
    }


    /**
     * Re-posts every stored runnable after callbackDelay, but only when there are ad items. It
     * removes nothing first, so onCancelCallbacks (or onCancelCallbacksFor) has to run before it;
     * otherwise a widget would end up with two posted loops.
     */
    fun onResumeCallbacks() {
        if (handler != null && context != null && adSpaceList != null && adSpaceList.size > 0) {
            if (pendingRunnables != null && pendingRunnables!!.size > 0) {
                for (key in pendingRunnables!!.keys) {
                    if (pendingRunnables!![key] != null) {
                        handler!!.postDelayed(pendingRunnables!![key]!!, callbackDelay.toLong()
                        )
                    }
                }
            }
        }
    }
    /**
     * Stops one widget's loop by removing its posted runnable from the handler. The runnable stays
     * in pendingRunnables, so onResumeCallbacks can restart it.
     */
    fun onCancelCallbacksFor(widgetId: String) {
        try {
            if (handler != null && Tools.isValidValue(widgetId)) {
                if (pendingRunnables != null && pendingRunnables!!.size > 0) {
                    for (key in pendingRunnables!!.keys) {
                        if (Tools.isValidValue(key) && pendingRunnables!![key] != null && key == widgetId) {
                            if (handler != null) {
                                handler!!.removeCallbacks(pendingRunnables!![key]!!)
                            }
                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stops every auto-scroll loop. The entries stay in the map for onResumeCallbacks.
     */
    fun onCancelCallbacks() {
        try {
            if (handler != null) {
                if (pendingRunnables != null && pendingRunnables!!.size > 0) {
                    for (key in pendingRunnables!!.keys) {
                        if (Tools.isValidValue(key) && pendingRunnables!![key] != null) {
                            if (handler != null) {
                                handler!!.removeCallbacks(pendingRunnables!![key]!!)
                            }
                        }
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The bill wrapper shares onDecoFrame with the first column's rows. DashboardViewHolder sets
     * its clickability after attaching this listener: clickable for postpaid, not clickable for
     * prepaid.
     */
    private fun setBillWrapperClick(billWrapper: LinearLayout?) {
        if (billWrapper != null) {
            billWrapper.setOnClickListener { view -> onDecoFrameClick(this, view) }
        }
    }
    var hiddenTitles: ArrayList<String> = arrayListOf()
        private set
    var visibleTitles: ArrayList<String> = arrayListOf()
        private set


    /**
     * Avatar taps open the menu fragment, but only when the context is a MainActivity.
     */
    private fun setImageClickListener(imageView: CircleImageView?) {
        imageView?.setOnClickListener {
            if (context != null && context is MainActivity) {
                if (context != null) {
                    context.openMenuFragment()
                }
            }
        }
    }

    private fun setUserDetailWrapperClick(userDetailWrapper: LinearLayout) {
        userDetailWrapper.setOnClickListener {
            if (context != null && context is MainActivity) {
                context.openMenuFragment()
            }
        }
    }

    /**
     * Regular columns never use the free-balance behaviour; the flag is passed as false.
     */
    private fun setUsageArc(dynamicArcView: DecoView?, progressColor: Int, usage_Details: UsageDetails, isPayG: Boolean) {
        setupUsageArc(usage_Details, isPayG, dynamicArcView, progressColor, false)
    }

    private fun setUsageArcForBalance(
        dynamicArcView: DecoView?,
        progressColor: Int,
        usage_Details: UsageDetails,
        isPayG: Boolean,
        isFreeBalanceUseCase: Boolean
    ) {
        setupUsageArc(usage_Details, isPayG, dynamicArcView, progressColor, isFreeBalanceUseCase)
    }

    /**
     * A null button is skipped. Clicks go to selfcareListener, which the constructor requires to be
     * non-null.
     */
    private fun setDashboardRechargeClick(dashboard_recharge_button: JazzButton?) {
        dashboard_recharge_button?.setOnClickListener {
            selfcareListener.onRechargeClick()
        }
    }

    /**
     * The view holders' bind methods fill the widget slots below, so each slot holds the widget of
     * its type that was bound most recently, not one widget per row.
     */
    fun setOfferWidget(offerWidget: WidgetModel?) {
        this.customTilesWidget = offerWidget
    }

    fun getOfferWidget(): WidgetModel? = customTilesWidget

    fun setPrimaryWidget(widget: WidgetModel?) {
        pendingWidgetModel = widget
    }

    fun getPrimaryWidget(): WidgetModel? = pendingWidgetModel

    fun setSecondaryWidget(post: WidgetModel?) {
        currentWidgetModel = post
    }

    fun getSecondaryWidget(): WidgetModel? = currentWidgetModel

    fun setTertiaryWidget(widget: WidgetModel?) {
        lastWidgetModel = widget
    }

    fun getTertiaryWidget(): WidgetModel? = lastWidgetModel

    fun setBannerWidget(widget: WidgetModel?) {
        bannerWidget = widget
    }

    fun getBannerWidget(): WidgetModel? = bannerWidget

    fun setCarouselWidget(widget: WidgetModel?) {
        this.widgetModel = widget
    }

    fun getCarouselWidget(): WidgetModel? = widgetModel

    /**
     * Sets callbackDelay, the auto-scroll delay in milliseconds; getSelectedPosition returns it.
     */
    fun setSelectedPosition(post: Int) {
        this.callbackDelay = post
    }

    fun getSelectedPosition(): Int = callbackDelay

    fun setExpanded(post: Boolean) {
        this.expanded = post
    }

    fun isExpanded(): Boolean = expanded

    override fun getItemCount(): Int = dynamicModes.size

    /** Takes the widget with this id out of the list (a dismissed ad space). */
    fun removeWidget(widgetId: String) {
        // Removes the first widget with this id and notifies only that position, so later rows
        // shift without a full rebind. The widget's auto-scroll runnable is left alone here;
        // onCancelCallbacksFor stops it.
        val index = dynamicModes.indexOfFirst { it.widgetId == widgetId }
        if (index >= 0) {
            dynamicModes.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Holder for the selfcare stats row: balance card, SymeBex frame, tiles grid and the three
     * usage columns. Its views are looked up once in init and reused on every bind.
     */
    inner class DashboardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = null
        private var tile_main: CardView? = null
        private var cl_widget_shadow_wrapper: View? = null
        private var swipeRevealLayout: FrameLayout? = null
        private var cardBalanceView: View? = null
        private var symeBexFrame: View? = null
        private var imageViewIcon: ImageView? = null
        private var imageViewTopBackground: ImageView? = null
        private var tvOffers: TextView? = null
        private var containerUsageStats: View? = null
        private var containerBlockWidget: LinearLayout? = null
        private var layoutResponseError: View? = null
        private var mBalanceAmountTextView: MoneyTextView? = null
        private var mNonJazzBalanceAmountTextView: JazzBoldTextView? = null
        private var mBillAmountTextView: MoneyTextView? = null
        private var ivOffers: ImageView? = null
        private var userInfoLayout: LinearLayout? = null
        private var tvUnPaidBalance: JazzRegularTextView? = null
        private var postpaidDueDate: JazzRegularTextView? = null
        private var tvGreeting: JazzBoldTextView? = null
        private var topUserName: JazzRegularTextView? = null
        private var imageViewHomeAvatar: CircleImageView? = null
        private var mTestImage: ImageView? = null
        private var topAddFrameText: JazzRegularTextView? = null
        private var rechargeBtn: JazzButton? = null
        private var ivHomeViewBill: ImageView? = null
        private var linPostpaid: LinearLayout? = null
        private var rlPrepaidContainer: LinearLayout? = null
        private var llPostpaidWrapper: LinearLayout? = null
        private var tvUsageHeader: JazzBoldTextView? = null
        private var tvUsageSubHeader: JazzRegularTextView? = null
        private var tvUsageSummary: JazzRegularTextView? = null
        private var tvUsageFooter: JazzRegularTextView? = null
        private var firstUsageLayout: LinearLayout? = null
        private var firstUsageContainer: LinearLayout? = null
        private var firstUsageTitle: JazzBoldTextView? = null
        private var firstBottomText: JazzRegularTextView? = null
        private var firstUsageProgress: DecoView? = null
        private var firstTopRow: LinearLayout? = null
        private var firstTopValue: JazzBrandRegularTextView? = null
        private var firstTopLabel: JazzRegularTextView? = null
        private var firstMiddleRow: LinearLayout? = null
        private var firstMiddleLabel: JazzRegularTextView? = null
        private var firstMiddleValue: JazzBrandRegularTextView? = null
        private var firstBottomRow: LinearLayout? = null
        private var secondUsageLayout: LinearLayout? = null
        private var secondUsageTitle: JazzBoldTextView? = null
        private var secondUsageProgress: DecoView? = null
        private var secondTopRow: LinearLayout? = null
        private var secondTopLabel: JazzRegularTextView? = null
        private var secondTopValue: JazzBrandRegularTextView? = null
        private var secondMiddleRow: LinearLayout? = null
        private var secondMiddleValue: JazzBrandRegularTextView? = null
        private var secondMiddleLabel: JazzRegularTextView? = null
        private var secondBottomRow: LinearLayout? = null
        private var secondBottomText: JazzRegularTextView? = null
        private var thirdUsageLayout: LinearLayout? = null
        private var thirdUsageTitle: JazzBoldTextView? = null
        private var thirdUsageProgress: DecoView? = null
        private var thirdTopRow: LinearLayout? = null
        private var thirdTopLabel: JazzRegularTextView? = null
        private var thirdTopValue: JazzBrandRegularTextView? = null
        private var thirdMiddleRow: LinearLayout? = null
        private var thirdMiddleValue: JazzBrandRegularTextView? = null
        private var thirdMiddleLabel: JazzRegularTextView? = null
        private var thirdBottomRow: LinearLayout? = null
        private var thirdBottomText: JazzRegularTextView? = null
        private var tvSeeDetails: JazzRegularTextView? = null

        // the row's views (view_dynamic_dashboard_stats)
        init {
            recyclerView = itemView.findViewById(R.id.self_care_tiles)
            tile_main = itemView.findViewById(R.id.tile_main)
            cl_widget_shadow_wrapper = itemView.findViewById(R.id.cl_widget_shadow_wrapper)
            swipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout)
            cardBalanceView = itemView.findViewById(R.id.cardBalanceView)
            symeBexFrame = itemView.findViewById(R.id.include_jazz_advance)
            imageViewIcon = itemView.findViewById(R.id.imgSymeBexCorner)
            imageViewTopBackground = itemView.findViewById(R.id.imgSymeBexBackground)
            tvOffers = itemView.findViewById(R.id.txtSymeBex)
            containerUsageStats = itemView.findViewById(R.id.containerUsageStats)
            containerBlockWidget = itemView.findViewById(R.id.containerBlockWidget)
            layoutResponseError = itemView.findViewById(R.id.layoutResponseError)
            mBalanceAmountTextView = itemView.findViewById(R.id.balancePrepaid)
            mNonJazzBalanceAmountTextView = itemView.findViewById(R.id.balanceGuestPrepaid)
            mBillAmountTextView = itemView.findViewById(R.id.balancePostpaid)
            ivOffers = itemView.findViewById(R.id.add_icon)
            userInfoLayout = itemView.findViewById(R.id.userDetailWrapper)
            tvUnPaidBalance = itemView.findViewById(R.id.unpaid_bill)
            postpaidDueDate = itemView.findViewById(R.id.last_update)
            tvGreeting = itemView.findViewById(R.id.tvGreeting)
            topUserName = itemView.findViewById(R.id.topUserName)
            imageViewHomeAvatar = itemView.findViewById(R.id.imageView)
            mTestImage = itemView.findViewById(R.id.banner_image_view)
            topAddFrameText = itemView.findViewById(R.id.your_balance_tv)
            rechargeBtn = itemView.findViewById(R.id.dashboard_recharge_button)
            ivHomeViewBill = itemView.findViewById(R.id.prepaid_caution)
            linPostpaid = itemView.findViewById(R.id.linPostpaid)
            rlPrepaidContainer = itemView.findViewById(R.id.billWrapper)
            llPostpaidWrapper = itemView.findViewById(R.id.llPostpaidWrapper)
            tvUsageHeader = itemView.findViewById(R.id.usage_section_title)
            tvUsageSubHeader = itemView.findViewById(R.id.usage_first_section_total2)
            tvUsageSummary = itemView.findViewById(R.id.usage_second_section_total2)
            tvUsageFooter = itemView.findViewById(R.id.usage_third_section_total2)
            firstUsageLayout = itemView.findViewById(R.id.usage_remaining_inner)
            firstUsageContainer = itemView.findViewById(R.id.firstUsageMainView)
            firstUsageTitle = itemView.findViewById(R.id.usage_first_section_title)
            firstBottomText = itemView.findViewById(R.id.usage_first_section_total)
            firstUsageProgress = itemView.findViewById(R.id.dynamicArcView1)
            // Field names follow position, not ids. For example, firstTopRow is the first column's
            // non-PAYG row, while secondTopRow is the second column's PAYG row, so check the id
            // before reusing a field.
            firstTopRow = itemView.findViewById(R.id.usage_first_section_nonpayg)
            firstTopValue = itemView.findViewById(R.id.usage_first_section_remaining_nonpayg)
            firstTopLabel = itemView.findViewById(R.id.usage_first_section_unit_nonpayg)
            firstMiddleRow = itemView.findViewById(R.id.usage_first_section_payg)
            firstMiddleLabel = itemView.findViewById(R.id.usage_first_section_unit_payg)
            firstMiddleValue = itemView.findViewById(R.id.usage_first_section_remaining_payg)
            firstBottomRow = itemView.findViewById(R.id.usage_first_section_unlimited)
            secondUsageLayout = itemView.findViewById(R.id.secondUsageMainView)
            secondUsageTitle = itemView.findViewById(R.id.usage_second_section_title)
            secondUsageProgress = itemView.findViewById(R.id.dynamicArcView2)
            secondTopRow = itemView.findViewById(R.id.usage_second_section_payg)
            secondTopLabel = itemView.findViewById(R.id.usage_second_section_unit_payg)
            secondTopValue = itemView.findViewById(R.id.usage_second_section_remaining_payg)
            secondMiddleRow = itemView.findViewById(R.id.usage_second_section_nonpayg)
            secondMiddleValue = itemView.findViewById(R.id.usage_second_section_remaining_nonpayg)
            secondMiddleLabel = itemView.findViewById(R.id.usage_second_section_unit_nonpayg)
            secondBottomRow = itemView.findViewById(R.id.usage_second_section_unlimited)
            secondBottomText = itemView.findViewById(R.id.usage_second_section_total)
            thirdUsageLayout = itemView.findViewById(R.id.thirdUsageMainView)
            thirdUsageTitle = itemView.findViewById(R.id.usage_third_section_title)
            thirdUsageProgress = itemView.findViewById(R.id.dynamicArcView3)
            thirdTopRow = itemView.findViewById(R.id.usage_third_section_payg)
            thirdTopLabel = itemView.findViewById(R.id.usage_third_section_unit_payg)
            thirdTopValue = itemView.findViewById(R.id.usage_third_section_remaining_payg)
            thirdMiddleRow = itemView.findViewById(R.id.usage_third_section_nonpayg)
            thirdMiddleValue = itemView.findViewById(R.id.usage_third_section_remaining_nonpayg)
            thirdMiddleLabel = itemView.findViewById(R.id.usage_third_section_unit_nonpayg)
            thirdBottomRow = itemView.findViewById(R.id.usage_third_section_unlimited)
            thirdBottomText = itemView.findViewById(R.id.usage_third_section_total)
            tvSeeDetails = itemView.findViewById(R.id.tvSeeDetails)
        }


        /**
         * Without dashboard data in AppStateHolder, only the error layout is shown. Otherwise bind
         * sets up the layout and balance card (when isBalanceSectionShow), the click routing for
         * the usage rows, the tiles grid, the balance and user details, and finally
         * bindUsageSections.
         */
        fun bind(dynamicMode: WidgetModel) {
            val tools = Tools
            if (AppStateHolder.getInstance().getDashboardData() != null) {
                if (isBalanceSectionShow) {
                    try {
                        // The top margin is applied on the first bind only, because
                        // setExpanded(false) clears the flag for the whole adapter.
                        if (isExpanded()) {
                            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            val bottomMargin: Int = context?.resources?.getDimension(R.dimen.banner_margin)?.toInt()!!
                            params.setMargins(0, bottomMargin, 0, 0)
                            swipeRevealLayout?.layoutParams = params
                            setExpanded(false)

                        }
                        // The usage block is statsUsageHeight tall in both cases. Its top margin
                        // is resetUsageMargin when the balance card is shown and topUsageMargin
                        // when it is not.
                        val height: Int = context?.resources?.getDimension(R.dimen.statsUsageHeight)?.toInt()!!
                        var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

                        val topMargin: Int? = context?.resources?.getDimension(R.dimen.resetUsageMargin)?.toInt()
                        params.setMargins(0, topMargin!!, 0, 0)
                        containerUsageStats?.layoutParams = params
                    } catch (e: Exception) {

                    }

                    cardBalanceView?.visibility = View.VISIBLE
                    //Setup Jazz Advance
                    val tools = Tools
                    // When the SymeBex entry applies, the recharge button is narrowed to
                    // selfcare_recharge_button_width so it can share the row. When the frame is
                    // hidden, the button goes back to MATCH_PARENT.
                    if (tools.isPrepaidWithDeeplinkTile()) {
                        val layoutParams = rechargeBtn?.layoutParams
                        layoutParams?.width = context?.resources?.getDimension(R.dimen.selfcare_recharge_button_width)?.toInt()!!
                        tvOffers?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
                        symeBexFrame?.setOnClickListener { v -> onSymeBexClick(v) }
                        val symeBexEligibilityModel: SymeBexEligibilityModel = tools.getSymeBexEligibility()
                        // Shown and eligible → the configured corner icon and background are
                        // loaded. Shown but not eligible → dimmed background and text, and no
                        // icon. Not shown → the frame is gone.
                        if (symeBexEligibilityModel.isSymeBexShown) {
                            symeBexFrame?.visibility = View.VISIBLE
                            if (symeBexEligibilityModel.isSymeBexEligible) {
                                if (AppStateHolder.getInstance().getSymeBexConfiguration() != null) {
                                    if (tools.isNotNullOrEmpty(AppStateHolder.getInstance().getSymeBexConfiguration()?.cornerIconURL)) {
                                        loadTileImage(AppStateHolder.getInstance().getSymeBexConfiguration()?.cornerIconURL!!, imageViewIcon!!)
                                    }
                                    if (tools.isNotNullOrEmpty(AppStateHolder.getInstance().getSymeBexConfiguration()?.buttonBackgroundURL)) {
                                        loadTileImage(AppStateHolder.getInstance().getSymeBexConfiguration()?.buttonBackgroundURL!!, imageViewTopBackground!!)
                                    }
                                }
                            } else {
                                imageViewTopBackground?.setImageResource(R.color.jazzadvancedimbackground)
                                tvOffers?.setTextColor(ContextCompat.getColor(context!!, R.color.jazzadvancedimtext))
                                imageViewIcon?.visibility = View.GONE
                            }
                        } else {
                            symeBexFrame?.visibility = View.GONE
                            val hiddenLayoutParams = rechargeBtn?.layoutParams
                            hiddenLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                    } else {
                        symeBexFrame?.visibility = View.GONE
                        val layoutParams = rechargeBtn?.layoutParams
                        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    //Set Up Add Icon
                    updateAddIcon(ivOffers!!)

                    setUserDetailWrapperClick(userInfoLayout!!)

                    //Setup Recharge Button
                    setDashboardRechargeClick(rechargeBtn)

                    //Setup Bill Button
                    setBillWrapperClick(rlPrepaidContainer)

                    setImageClickListener(imageViewHomeAvatar)
                } else {
                    cardBalanceView?.visibility = View.GONE
                    val height: Int = context?.resources?.getDimension(R.dimen.statsUsageHeight)?.toInt()!!
                    var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    val topMargin: Int? = context?.resources?.getDimension(R.dimen.topUsageMargin)?.toInt()
                    params.setMargins(0, topMargin!!, 0, 0)
                    containerUsageStats?.layoutParams = params
                }
                // Tap routing for the usage rows: first column non-PAYG and unlimited →
                // onDecoFrame; first PAYG → onDecoClicked; second PAYG → onLeftDecoFrameClick;
                // second non-PAYG and unlimited → onRightDecoFrameClick with the call type; third
                // PAYG → onUsageFrame with the data type; third non-PAYG and unlimited →
                // onUsageTypeSelected with the call or sms type.
                setupDecoFrame(firstTopRow)
                setupDecoFrame(firstBottomRow)
                bindRightDecoFrame(secondMiddleRow)
                bindRightDecoFrame(secondBottomRow)
                setUsageClickListener(thirdMiddleRow)
                setUsageClickListener(thirdBottomRow)
                setDecoFrameClickListener(firstMiddleRow)
                bindLeftDecoFrame(secondTopRow)
                setupUsageFrame(thirdTopRow)
                var data: Data? = AppStateHolder.getInstance().getDashboardData()

                containerBlockWidget?.visibility = View.VISIBLE
                layoutResponseError?.visibility = View.GONE

                // The four-column tiles grid and its card wrappers show only when AppStateHolder
                // has dashboard tiles.
                val dashboardTiles = AppStateHolder.getInstance().getDashboardTiles()
                if (dashboardTiles == null || dashboardTiles.size <= 0) {
                    recyclerView?.visibility = View.GONE
                    tile_main?.visibility = View.GONE
                    cl_widget_shadow_wrapper?.visibility = View.GONE
                } else {
                    recyclerView?.visibility = View.VISIBLE
                    tile_main?.visibility = View.VISIBLE
                    cl_widget_shadow_wrapper?.visibility = View.VISIBLE
                    setupFourColumnTiles(recyclerView!!)
                }


                if (data != null) {
                    if (isBalanceSectionShow) {
                        // Postpaid shows linPostpaid and the unpaid and last-update lines, hides
                        // llPostpaidWrapper and makes the bill wrapper clickable. Prepaid does the
                        // reverse and also sets the banner image height to banner_prepaid_height.
                        if (DataManager.getInstance().isPostpaid()) {
                            linPostpaid?.visibility = View.VISIBLE
                            tvUnPaidBalance?.visibility = View.VISIBLE
                            postpaidDueDate?.visibility = View.VISIBLE
                            rlPrepaidContainer?.isClickable = true
                            llPostpaidWrapper?.visibility = View.GONE
                        } else {
                            val imageParams = mTestImage?.layoutParams
                            imageParams?.height = context!!.resources.getDimension(R.dimen.banner_prepaid_height).toInt()
                            linPostpaid?.visibility = View.GONE
                            tvUnPaidBalance?.visibility = View.GONE
                            postpaidDueDate?.visibility = View.GONE
                            rlPrepaidContainer?.isClickable = false
                            llPostpaidWrapper?.visibility = View.VISIBLE
                        }
                        // Balance and bill are first taken from the dashboard data.
                        // updateBalanceViews below writes them again from DataManager.userBalance
                        // wherever that value is valid, so the later source wins.
                        if (data.prepaid != null) {
                            if (data.prepaid?.balance != null && data.prepaid?.balance?.balance != null) {
                                try {
                                    if (DataManager.getInstance().isNonJazzLogin()) {
                                        mBalanceAmountTextView?.visibility = View.GONE
                                        mNonJazzBalanceAmountTextView?.visibility = View.VISIBLE
                                        mNonJazzBalanceAmountTextView?.text = context?.resources?.getString(R.string.lbl_rs) + " " + data.prepaid?.balance?.balance
                                    } else {
                                        mBalanceAmountTextView?.visibility = View.VISIBLE
                                        mNonJazzBalanceAmountTextView?.visibility = View.GONE
                                        mBalanceAmountTextView?.amount = tools.parseAmount(data.prepaid?.balance?.balance)
                                        try {
                                            mBalanceAmountTextView?.contentDescription = tools.parseAmount(data.prepaid?.balance?.balance).toString()
                                        } catch (e: Exception) {
                                        }
                                        tools.styleMoneyTextView(context, mBalanceAmountTextView)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }

                        if (data.postpaid != null) {
                            if (data.postpaid?.bill != null && data.postpaid?.bill?.totalBill != null) {
                                mBillAmountTextView?.amount = tools.parseAmount(data.postpaid?.bill?.totalBill)
                                try {
                                    mBillAmountTextView?.contentDescription = tools.parseAmount(data.postpaid?.bill?.totalBill).toString()
                                } catch (e: Exception) {
                                }

                            }
                        }

                        // For postpaid, updateBalanceViews rewrites this line, formatting the
                        // amount with formatAmountWithCommas.
                        if (tools.isNotNullOrEmpty(DataManager.getInstance().userBalance?.pospaidBill?.unpaid))
                            tvUnPaidBalance?.text =
                                (context!!.resources.getString(R.string.unpaid_bill_tv) + " " + context!!.getString(R.string.ruppess_tag) + tools.formatAmount(DataManager.getInstance().userBalance?.pospaidBill?.unpaid))

                        try {
                            // The banner image is reset to the default before loading, so a
                            // recycled row does not show a previous image while the new one loads.
                            if (data.dashboardType != null && tools.isNotNullOrEmpty(data.dashboardType?.dashboardType) && tools.isNotNullOrEmpty(data.dashboardType?.bannerImage)) {
                                mTestImage?.setImageResource(R.drawable.bg_default_user)
                                tools.loadImage(context!!, data.dashboardType?.bannerImage!!, mTestImage!!, R.drawable.bg_default_user)
                            }
                        } catch (e: Exception) {

                        }
                        bindProfileImage(imageViewHomeAvatar!!, mTestImage!!)
                        bindUserInfo(tvGreeting, topUserName)
                        updateBalanceViews(topAddFrameText, mBillAmountTextView, tvUnPaidBalance, postpaidDueDate, rechargeBtn, mBalanceAmountTextView, mNonJazzBalanceAmountTextView, ivHomeViewBill)
                    }
                    // The usage columns are bound whether or not the balance card is shown.
                    bindUsageSections(
                        data, tvUsageHeader, tvUsageSubHeader, tvUsageSummary, tvUsageFooter, firstUsageLayout,
                        firstUsageContainer, firstUsageTitle, firstBottomText, firstMiddleRow, firstTopRow, firstBottomRow,
                        firstMiddleValue, firstMiddleLabel, firstUsageProgress, secondUsageProgress, thirdUsageProgress,
                        firstTopValue, firstTopLabel, secondUsageLayout, secondUsageTitle, secondBottomText, secondTopRow,
                        secondMiddleRow, secondBottomRow, secondTopValue, secondTopLabel, secondMiddleValue, secondMiddleLabel,
                        thirdUsageLayout, thirdUsageTitle, thirdBottomText, thirdTopRow, thirdMiddleRow, thirdBottomRow,
                        thirdTopValue, thirdTopLabel, thirdMiddleValue, thirdMiddleLabel
                    )
                }

            } else {
                // No dashboard data yet: show the error layout instead of the widget content
                layoutResponseError?.visibility = View.VISIBLE
                containerBlockWidget?.visibility = View.INVISIBLE
            }
            // Set in both the data path and the error path.
            tvSeeDetails?.setOnClickListener { v -> onDashboardAction(v) }
        }

    }

    private var primaryWidget: WidgetModel? = null
    private var secondaryWidget: WidgetModel? = null
    /**
     * Holds the games widget bound most recently. The games heading and view-more handlers read
     * its heading at tap time for the data-sourcing request.
     */
    private var tertiaryWidget: WidgetModel? = null
    private var quaternaryWidget: WidgetModel? = null
    private var quinaryWidget: WidgetModel? = null
    private var senaryWidget: WidgetModel? = null
    private var position: Int = 0
    private var primaryIds: ArrayList<String> = ArrayList()
    private var secondaryIds: ArrayList<String> = ArrayList()
    private var tertiaryIds: ArrayList<String> = ArrayList()
    private var isLoaded: Boolean = false
    private var runnableMap: HashMap<String, Runnable> = HashMap()
    private var primaryFlag: Boolean = false
    private var secondaryFlag: Boolean = false
    private var tertiaryFlag: Boolean = false
    private var quaternaryFlag: Boolean = false
    private var quinaryFlag: Boolean = false
    private var senaryFlag: Boolean = false
    private var septenaryFlag: Boolean = false

    private var selectedWidget: WidgetModel? = null

    /**
     * Holder for the scrollable banner carousel. Its pager is filled once each time AppStateHolder
     * marks a banner as pending.
     */
    inner class ScrollableBannerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var viewPagerDynamicBanner: RtlViewPager? = itemView.findViewById(R.id.viewpager_dynamic_banner)
        private var placeholderView: View? = itemView.findViewById(R.id.placeholder_view)

        // Keeps the ad banners (type "3") meant for the packages, recharge or daily reward screens
        // and stores the ad unit ids read from the first one's description.
        private fun populateBannerAds(list: ArrayList<WidgetCarousalModel>?) {
            if (list != null && list.isNotEmpty()) {
                val widgetCarousalModel: List<WidgetCarousalModel> =
                    list
                // Each call with a non-empty list rebuilds the shared ad banner list in
                // AppStateHolder from this widget's items only. screens is matched with contains
                // and ignoreCase, so one screens string can list several identifiers.
                AppStateHolder.instance.state().widgetCarousalList().clear()
                for (i in widgetCarousalModel.indices) {
                    if (widgetCarousalModel[i].adType != null &&
                        widgetCarousalModel[i].adType.equals(
                            "3",
                            true
                        )
                    )
                        if ((widgetCarousalModel[i].screens != null && widgetCarousalModel[i].screens!!.contains(
                                DashboardIdentifiers.getPackagesIdentifier()
                                , true
                            ))
                            || (widgetCarousalModel[i].screens != null && widgetCarousalModel[i].screens!!.contains(
                                DashboardIdentifiers.getRechargeIdentifier()
                                , true
                            ))
                            || (widgetCarousalModel[i].screens != null && widgetCarousalModel[i].screens!!.contains(
                                DashboardIdentifiers.getDailyRewardsIdentifier(
                                ), true
                            ))
                        )
                            AppStateHolder.instance.state().widgetCarousalList().add(widgetCarousalModel[i])
                }
                // Only the first kept banner's description is parsed as the ad keys JSON. Each
                // valid id is stored in adKeysMap under its screen identifier; an invalid id
                // leaves any earlier entry in place.
                if (!AppStateHolder.instance.state().widgetCarousalList()
                        .isNullOrEmpty()
                ) {
                    val helperTools: Tools = Tools.instance
                    if (helperTools.isValidValue(AppStateHolder.instance.state().widgetCarousalList()[0].description) &&
                        helperTools.isValidJson(AppStateHolder.instance.state().widgetCarousalList()[0].description)
                    ) {
                        val googleAdKeys = Gson().fromJson(
                            AppStateHolder.instance.state().widgetCarousalList()[0].description,
                            GoogleAdKeys::class.java
                        )

                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_Recharge_Native_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.getRechargeIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_Recharge_Native_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Native_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.getDailyRewardsIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Native_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Interstitial_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.dailyRewardInterstitialIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_DailyReward_Interstitial_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_Packages_Native_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.getPackagesIdentifier(),
                                googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_Packages_Native_Id!!
                            )
                        }
                        if (helperTools.isValidValue(googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_DynamicDashboard_Banner_Id)) {
                            AppStateHolder.instance.state().adKeysMap().put(
                                DashboardIdentifiers.dynamicBannerIdentifier(
                                ), googleAdKeys.androidGoogleAdKeys?.JazzWorld_Android_DynamicDashboard_Banner_Id!!
                            )
                        }
                    }
                }
            }
        }

        /**
         * Finds this widget's carousal items by widgetId (first match) and rebuilds the ad banner
         * state. It creates the pager adapter only while AppStateHolder reports a banner as
         * pending, and clears that flag at once, so a later bind leaves the pager as it is. When
         * there is no carousal widget list at all, the placeholder is shown.
         */
        fun setScrollableBannerDetails(mData: WidgetModel) {
            if (AppStateHolder.instance.state().carousalWidgetIdList() != null && AppStateHolder.instance.state().carousalWidgetIdList()!!.size > 0) {
                var bannerListData: ArrayList<WidgetCarousalModel> = ArrayList()

                for (i in AppStateHolder.instance.state().carousalWidgetIdList()!!.indices) {
                    if (AppStateHolder.instance.state().carousalWidgetIdList()!![i] != null &&
                        AppStateHolder.instance.state().carousalWidgetIdList()!![i].widgetId != null &&
                        mData.widgetId.equals(
                            AppStateHolder.instance.state().carousalWidgetIdList()!![i].widgetId,
                            false
                        )
                    ) {
                        bannerListData = ArrayList(
                            AppStateHolder.instance.state().carousalWidgetIdList()!![i].widgetList!!
                        )
                        break
                    }
                }

                populateBannerAds(bannerListData)
                if (bannerListData.size > 0) {
                    if (AppStateHolder.instance.state().isBannerPending()) {
                        AppStateHolder.instance.state().setBannerPending(false)

                        viewPagerDynamicBanner?.visibility = View.VISIBLE
                        placeholderView?.visibility = View.GONE

                        var mScrollableBannerAdapter: BannerPagerAdapter?= null


                        try {

                            mScrollableBannerAdapter = BannerPagerAdapter(
                                context, bannerListData, widgetBannerClickListener,
                                object : ScrollableBannerListener {
                                    // Each startTimer call posts one delayed move on the main
                                    // looper, after the adapter's page time. The index wraps with
                                    // modulo; for example, 3 banners on page 2 → (2 + 1) % 3 = 0.
                                    override fun startTimer() {
                                        // moves to the next banner once the current page's time is over
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            val pager = viewPagerDynamicBanner
                                            if (pager != null && bannerListData.isNotEmpty()) {
                                                pager.currentItem = (pager.currentItem + 1) % bannerListData.size
                                            }
                                        }, mScrollableBannerAdapter?.getPageTime()!!.toLong())
                                    }
                                })
                            viewPagerDynamicBanner?.adapter = mScrollableBannerAdapter
                            // All pages are kept alive, so none is rebuilt while the carousel
                            // cycles.
                            viewPagerDynamicBanner?.offscreenPageLimit = bannerListData.size

                        } catch (e: java.lang.Exception) {

                        }
                        setSecondaryWidget(mData)
                        setDynamicBannerScrollListener(viewPagerDynamicBanner!!, bannerListData)
                    }
                }
            } else {
                viewPagerDynamicBanner?.visibility = View.GONE
                placeholderView?.visibility = View.VISIBLE
            }
        }
    }

    // Games widget: heading and view-more open the widget's tile, the list shows the widget's carousal items
    inner class GamesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = null
        private var emptyView: View? = null
        private var titleView: JazzBoldTextView? = null
        private var viewMoreView: JazzRegularTextView? = null

        init {
            recyclerView = itemView.findViewById(R.id.recycler_games_dynamic_dashboard)
            emptyView = itemView.findViewById(R.id.empty_view)
            titleView = itemView.findViewById(R.id.widgetName)
            viewMoreView = itemView.findViewById(R.id.games_view_more)
        }

        /**
         * Sets tertiaryWidget and, when the heading is valid, wires the heading and view-more
         * taps. It then shows this widget's carousal items in a horizontal list, or the empty view
         * when there are none.
         */
        fun bind(dynamicMode: WidgetModel) {
            tertiaryWidget = dynamicMode
            if (Tools.isValidValue(dynamicMode.widgetHeading)) {
                titleView?.text = dynamicMode.widgetHeading
                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }

                titleView?.isClickable = true
                // Heading tap: the widget becomes a tile with gameOpenFromMenu 0 and MainActivity
                // opens it. onTileClicked is then logged on a background thread, and a
                // data-sourcing request is sent when the heading and redirection type are valid.
                titleView?.setOnClickListener {
                    var tilesListItem = widgetToTilesItem(dynamicMode)
                    if (tilesListItem != null) {
                        tilesListItem.gameOpenFromMenu = 0
                        if (context != null && context is MainActivity) {
                            try {
                                context.checkRedirectionAndOpenScreen(tilesListItem)
                                doAsync {
                                    onTileClicked(tilesListItem)
                                }

                                if (Tools.isValidValue(tertiaryWidget?.widgetHeading) && Tools.isValidValue(tilesListItem.redirectionType)) {
                                    DataSourcingApi.requestDataSourcing(context, AnalyticsEvents2.AnalyticsEvents.widgetClickEvent(), tilesListItem.redirectionType, tertiaryWidget?.widgetHeading!!)
                                }
                            } catch (ex: Exception) {

                            }
                        }
                    }
                }

                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                // View-more tap: same as the heading tap, but logged through
                // onViewMoreTileClicked.
                viewMoreView?.setOnClickListener(View.OnClickListener {
                    var tilesListItem = widgetToTilesItem(dynamicMode)
                    if (tilesListItem != null) {
                        tilesListItem.gameOpenFromMenu = 0
                        if (context != null && context is MainActivity) {
                            try {
                                if (context != null && context is MainActivity) {
                                    context.checkRedirectionAndOpenScreen(tilesListItem)
                                }

                                doAsync {
                                    onViewMoreTileClicked(tilesListItem)
                                }

                                if (Tools.isValidValue(tertiaryWidget?.widgetHeading) && Tools.isValidValue(tilesListItem.redirectionType)) {
                                    DataSourcingApi.requestDataSourcing(context, AnalyticsEvents2.AnalyticsEvents.widgetClickEvent(), tilesListItem.redirectionType, tertiaryWidget?.widgetHeading!!)
                                }
                            } catch (ex: Exception) {

                            }
                        }
                    }
                })
            }

            // Unlike the banner lookup, this loop has no break, so the last entry with a matching
            // widget id supplies the items.
            var widgetCarousalList = ArrayList<WidgetCarousalModel>()
            if (AppStateHolder.getInstance().getCarousalWidgetIdList() != null && AppStateHolder.getInstance().getCarousalWidgetIdList()?.size!! > 0) {
                for (index in 0 until AppStateHolder.getInstance().getCarousalWidgetIdList()?.size!!) {
                    if (AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index) != null && AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index)?.widgetId != null && dynamicMode.widgetId.equals(AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index)?.widgetId, false)){
                        widgetCarousalList = ArrayList(AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index)?.widgetList!!)
                    }

                }

                if (widgetCarousalList?.size!! > 0) {
                    recyclerView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                    val mLayoutManager = LinearLayoutManager(context)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    if (LanguageHelper.isRtlLanguage(context)) {
                        mLayoutManager.reverseLayout = false
                        mLayoutManager.stackFromEnd = false
                    }
                    // getLocalVisibleRect overwrites this rect with each child's visible area and
                    // returns whether any part of the child is on screen. The hit rect stored here
                    // only gives the rect its first value.
                    val r = Rect()
                    recyclerView?.getHitRect(r)

                    try {
                        // The copied list holds the same item objects as AppStateHolder.
                        // isEventAdded therefore survives rebinds, and each item is reported once
                        // per loaded dashboard data.
                        if (widgetCarousalList != null && widgetCarousalList.size > 0 && widgetCarousalList?.get(0)?.title != null && !widgetCarousalList?.get(0)?.isEventAdded!! && tertiaryWidget != null) {
                            widgetCarousalList.get(0)?.isEventAdded = true

                            doAsync {
                                onCarousalItemViewed(widgetCarousalList.get(0))
                            }

                        }
                    } catch (ex: Exception) {

                    }


                    try {
                        // Listeners from an earlier bind are removed, so a recycled list does not
                        // report through several listeners.
                        recyclerView?.clearOnScrollListeners()
                        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                // Reports each carousal item once, when it first becomes visible
                                for (childIndex in 0 until recyclerView.childCount) {
                                    val child = recyclerView.getChildAt(childIndex)
                                    if (child != null && child.getLocalVisibleRect(r)) {
                                        val position = recyclerView.getChildAdapterPosition(child)
                                        if (position >= 0 && position < widgetCarousalList.size) {
                                            val item = widgetCarousalList.get(position)
                                            if (item != null && item.isEventAdded != true) {
                                                item.isEventAdded = true
                                                onCarousalItemViewed(item)
                                            }
                                        }
                                    }
                                }
                            }
                        });

                    } catch (ex: java.lang.Exception) {

                    }
                    recyclerView?.layoutManager = mLayoutManager
                    // The context must be a MainActivity at this point. GameCarousalAdapter
                    // reports taps back to this adapter.
                    val recyclerAdapter = GameCarousalAdapter(widgetCarousalList, context as MainActivity, this@MultipleTypeAdapter)
                    recyclerView?.adapter = recyclerAdapter
                } else {
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                }
            }
        }
    }
    private var nativeAdWidget: WidgetModel? = null
    private var isActive: Boolean = false

    /**
     * Holder for the discounts carousel. It reads its items from AppPreferences.carousalWidgetIds,
     * not from AppStateHolder as the games row does.
     */
    inner class DiscountRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_discount_dynamic_dashboard)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var emptyView: View? = itemView.findViewById(R.id.empty_widget)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.discount_view_more)

        /**
         * Records this widget as the banner widget, whose heading the tap handlers send. The let
         * chain always reaches its second block, because widgetToTilesItem never returns null.
         */
        fun setDiscountDetail(dynamicMode: WidgetModel) {
            if (Tools.isValidValue(dynamicMode.widgetHeading)) {
                setBannerWidget(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                titleView?.setOnClickListener {
                    this@MultipleTypeAdapter.let { adapter ->
                        this@MultipleTypeAdapter.widgetToTilesItem(dynamicMode)
                    } ?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            try {
                                this@MultipleTypeAdapter.context.checkRedirectionAndOpenScreen(tilesListItem)
                                this.doAsync {
                                }
                                if (Tools.isValidValue(this@MultipleTypeAdapter.getBannerWidget()?.widgetHeading) && Tools.isValidValue(
                                        tilesListItem.redirectionType
                                    )) {
                                        DataSourcingApi.requestDataSourcing(
                                            this@MultipleTypeAdapter.context,
                                            AnalyticsEvents2.AnalyticsEvents.getDataSourcingEvent(),
                                            tilesListItem.redirectionType,
                                            this@MultipleTypeAdapter.getBannerWidget()?.widgetHeading!!
                                        )
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }

                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                viewMoreView?.setOnClickListener {
                    this@MultipleTypeAdapter.let { adapter ->
                        this@MultipleTypeAdapter.widgetToTilesItem(dynamicMode)
                    } ?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            try {
                                if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                                    this@MultipleTypeAdapter.context.checkRedirectionAndOpenScreen(tilesListItem)
                                }

                                this.doAsync {
                                }
                                if (Tools.isValidValue(this@MultipleTypeAdapter.getBannerWidget()?.widgetHeading) && Tools.isValidValue(
                                        tilesListItem.redirectionType
                                    )) {
                                        DataSourcingApi.requestDataSourcing(
                                            this@MultipleTypeAdapter.context,
                                            AnalyticsEvents2.AnalyticsEvents.getDataSourcingEvent(),
                                            tilesListItem.redirectionType,
                                            this@MultipleTypeAdapter.getBannerWidget()?.widgetHeading!!
                                        )
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
            }

            if (AppPreferences.getInstance().carousalWidgetIds != null && AppPreferences.getInstance().carousalWidgetIds!!.size > 0) {
                var widgetList : ArrayList<WidgetCarousalModel> = ArrayList()
                for (i in 0 until AppPreferences.getInstance().carousalWidgetIds!!.size) {
                    if (AppPreferences.getInstance().carousalWidgetIds?.get(i) != null) {
                        if (AppPreferences.getInstance().carousalWidgetIds?.get(i)?.widgetId != null && dynamicMode.widgetId == AppPreferences.getInstance().carousalWidgetIds?.get(i)?.widgetId) {
                            // the last matching widget id decides the list
                            widgetList = ArrayList(AppPreferences.getInstance().carousalWidgetIds?.get(i)?.widgetList!!)
                        }
                    }
                }

                if (widgetList != null && widgetList.size > 0) {
                    recyclerView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.orientation = RecyclerView.HORIZONTAL
                    if (LanguageHelper.isRightToLeft(context)){
                        layoutManager.reverseLayout = false
                        layoutManager.stackFromEnd = false
                    }
                    recyclerView?.layoutManager = layoutManager
                    // TileAdapter gets this adapter as its listener, so discount taps come back to
                    // the overrides in this class.
                    recyclerView?.adapter = TileAdapter(widgetList, context as MainActivity, this@MultipleTypeAdapter)

                    try {
                        val scrollBounds = Rect()
                        recyclerView?.getHitRect(scrollBounds)

                        // The first item is flagged as seen when the row binds, and the others
                        // when they scroll into view. The flag lives on the shared item objects.
                        if (widgetList != null && widgetList.size > 0) {
                            if (widgetList[0].title != null &&
                                !widgetList[0].isEventAdded!! &&
                                this@MultipleTypeAdapter.getBannerWidget() != null
                            ) {
                                widgetList[0].isEventAdded = true
                                this.doAsync {
                                }
                            }
                        }

                        // Same reset of scroll listeners as in the games row, so rebinding does
                        // not stack them.
                        recyclerView?.clearOnScrollListeners()
                        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                // marks the carousal items that came into view as shown
                                for (index in 0 until recyclerView.childCount) {
                                    val child = recyclerView.getChildAt(index)
                                    val position = recyclerView.getChildAdapterPosition(child)
                                    if (child.getLocalVisibleRect(scrollBounds) && position in widgetList.indices) {
                                        val item = widgetList[position]
                                        if (item.title != null && item.isEventAdded == false &&
                                            this@MultipleTypeAdapter.getBannerWidget() != null
                                        ) {
                                            item.isEventAdded = true
                                        }
                                    }
                                }
                            }
                        })
                    } catch (ex: Exception) {
                    }
                }
            } else {
                // No carousal ids stored at all → the empty view is shown.
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holder for the button-grid widget. The grid itself comes from AppPreferences.customTiles
     * through setupTilesGrid.
     */
    inner class CustomTilesRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_custom_tiles)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var emptyView: View? = itemView.findViewById(R.id.empty_widget)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.custom_grid_view_more)

        /**
         * Heading and view-more taps both open the widget's tile. The grid is shown when
         * customTiles exists, but setupTilesGrid still sets nothing for an empty list.
         */
        fun setCustomTiles(dynamicMode: WidgetModel) {
            if (Tools.isValidValue(dynamicMode.widgetHeading)) {
                setOfferWidget(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true

                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }

                titleView?.setOnClickListener {
                    this@MultipleTypeAdapter.let { adapter ->
                        this@MultipleTypeAdapter.widgetToTilesItem(dynamicMode)
                    }?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            try {
                                this@MultipleTypeAdapter.context.checkRedirectionAndOpenScreen(
                                    tilesListItem
                                )
                                this.doAsync {
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }

                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                viewMoreView?.setOnClickListener {
                    this@MultipleTypeAdapter.let { adapter ->
                        this@MultipleTypeAdapter.widgetToTilesItem(dynamicMode)
                    }?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            try {
                                this@MultipleTypeAdapter.context.checkRedirectionAndOpenScreen(
                                    tilesListItem
                                )
                                this.doAsync {
                                }
                            } catch (ex: Exception) {
                            }
                        }
                    }
                }
            }

            if (AppPreferences.getInstance().customTiles != null){
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
                setupTilesGrid(recyclerView!!)
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holder for an ad space: a pager of the ads stored for this widget's id, with optional
     * auto-scroll.
     */
    inner class AdSpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var viewPager: RtlViewPager? =
            itemView.findViewById(R.id.viewpager_dynamic_advertisement)
        private var view: View? = itemView.findViewById(R.id.view)

        /**
         * Stores this widget as the primary widget first, so getPrimaryWidget() below reads this
         * widget's autoScrollTime.
         */
        fun bind(dynamicMode: WidgetModel) {
            with(this@MultipleTypeAdapter) { setPrimaryWidget(dynamicMode) }

            // Elvis binds tighter than >, so this reads (adSpaceList?.size ?: 0) > 0.
            if (context != null && adSpaceList?.size ?: 0 > 0) {
                viewPager?.isVisible = true
                view?.isVisible = false

                val list = ArrayList<AdSpaceModel>()
                // Only the first matching widget counts; its ads are copied into a new list.
                for (i in adSpaceList!!.indices) {
                    if (adSpaceList?.get(i) != null && adSpaceList?.get(i)?.widgetId != null) {
                        if (dynamicMode.widgetId == adSpaceList?.get(i)?.widgetId) {
                            list.addAll(ArrayList(adSpaceList?.get(i)?.widgetList!!))

                            break
                        }
                    }
                }

                // When no entry matches, the pager keeps the visibility set above and its previous
                // adapter, if it had one.
                if (list.size > 0 && dynamicMode.widgetId != null) {
                    viewPager?.isVisible = true
                    view?.isVisible = false

                    val imagePathAdapter =
                        AdSpaceItemAdapter(
                            context = context,
                            imagePathList = list,
                            adImageClickListener = widgetAdClickListener,
                            widgetId = dynamicMode.widgetId!!
                        )
                    viewPager?.adapter = AdSpaceScrollablePagerAdapter(imagePathAdapter, list)
                    setAdvertisementScrollListener(viewPager!!, list)
                    // Check widget dashboard configuration and set auto scroll time
                    with(this@MultipleTypeAdapter) {
                        if (this@with.getPrimaryWidget() != null) {
                            val tools: Tools = Tools
                            if (tools.isValidValue(this@with.getPrimaryWidget()?.autoScrollTime) && tools.parseIntSafe(
                                    this@with.getPrimaryWidget()?.autoScrollTime!!
                                ) > 0
                            ) {
                                // This counts the ads in this widget's list, so a widget with a
                                // single ad never auto-scrolls.
                                if (list.size > 1 && tools.isValidValue(
                                        dynamicMode.widgetId
                                    )
                                ) {
                                    try {
                                        // A parsed value of -1 skips scheduling. Example:
                                        // autoScrollTime "3" with two ads → callbackDelay 3000 and
                                        // a loop that moves one page every 3 seconds.
                                        if (tools.parseIntSafe(dynamicMode.autoScrollTime) != -1) {
                                            setSelectedPosition(
                                                tools.parseIntSafe(
                                                    this@with.getPrimaryWidget()?.autoScrollTime!!
                                                ) * 1000
                                            )
                                            scheduleBannerScroll(viewPager!!, dynamicMode.widgetId!!)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                viewPager?.isVisible = false
                view?.isVisible = true
            }
        }
    }

    /**
     * Holder for the packages widget: heading links plus a pager of the offers stored for this
     * widget's id.
     */
    inner class PackagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Widget Views
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.packages_view_more)

        //Packages Views
        private var packagesPager: RtlViewPager? = itemView.findViewById(R.id.viewpager_dynamic_packages)
        private var view: View? = itemView.findViewById(R.id.view)

        /**
         * The widget is recorded through setCarouselWidget on every bind, whether or not its
         * heading is valid.
         */
        fun bind(dynamicMode: WidgetModel) {

            val tools = Tools

            // region Widget Views
            if (tools.isValidValue(dynamicMode.widgetHeading)) {
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                if (tools.isValidValue((dynamicMode.deeplinkIdentifier))) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                titleView?.setOnClickListener {
                    val tile = widgetToTilesItem(dynamicMode)
                    if (tile != null && context != null && context is MainActivity) {
                        try {
                            context.checkRedirectionAndOpenScreen(tile)
                            doAsync {
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                if (tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                viewMoreView?.setOnClickListener {
                    val tile = widgetToTilesItem(dynamicMode)
                    if (tile != null && context != null && context is MainActivity) {
                        try {
                            if (context != null && context is MainActivity) {
                                context.checkRedirectionAndOpenScreen(tile)
                            }
                            doAsync {
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } // endregion

            setCarouselWidget(dynamicMode)

            if (tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
            }
            // region Packages Views
            if (itemView != null) {
                // Offers come from AppStateHolder's package id list, and only the first matching
                // widget counts. An empty match leaves the visibilities unchanged.
                if (AppStateHolder.getInstance().getPackageIdList() != null && AppStateHolder.getInstance().getPackageIdList()?.size != null && AppStateHolder.getInstance().getPackageIdList()?.size!! > 0) {
                    try {
                        val list = java.util.ArrayList<OfferObject>()
                        for (i in AppStateHolder.getInstance().getPackageIdList()?.indices!!) {
                            if (AppStateHolder.getInstance().getPackageIdList()?.get(i) != null && AppStateHolder.getInstance().getPackageIdList()?.get(i)?.widgetId != null) {
                                if (dynamicMode.widgetId == AppStateHolder.getInstance().getPackageIdList()?.get(i)?.widgetId) {
                                    list.addAll(
                                        java.util.ArrayList(AppStateHolder.getInstance().getPackageIdList()?.get(i)?.packagesList!!)
                                    )
                                    break
                                }
                            }
                        }

                        if (list.size > 0) {
                            packagesPager?.isVisible = true
                            view?.isVisible = false
                            val pagerAdapter = WidgetPackagePagerAdapter(context, list)
                            packagesPager?.adapter = pagerAdapter
                            setPackagesScrollListener(packagesPager!!, list)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    // No package lists at all → the placeholder view is shown.
                    packagesPager?.isVisible = false
                    view?.isVisible = true
                }
            } // endregion
        }
    }

    companion object Companion
}
