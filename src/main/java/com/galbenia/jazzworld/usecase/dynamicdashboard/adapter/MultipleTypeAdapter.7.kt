package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.hookedonplay.decoviewlib.DecoView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.symebex.SymeBexEligibilityModel
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzBrandRegularTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList
import java.util.HashMap

import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.DashboardActionListener
import contract.WidgetActionListener

/**
 * Adapter for the dynamic dashboard widget list. Rows come from dynamicModes, and the extra
 * widgets held in the fields below are set and read by callers through the accessor pairs further
 * down.
 */
class MultipleTypeAdapter(
    private val context: Context?,
    private val dynamicModes: ArrayList<WidgetModel>,
    private val dashboardListener: WidgetActionListener?,
    private val adSpaceIds: ArrayList<AdSpaceIdList>?,
    private val actionListener: DashboardActionListener,
    val bannerClickListener: WidgetBannerClickListener?,
    val adClickListener: WidgetAdClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback,
    CarouselActionListener, AdapterLifecycleCallbacks {
    companion object

    /**
     * Taken from the clock once at construction. Two adapters built within the same millisecond
     * get the same value.
     */
    private val adapterId: Long = System.currentTimeMillis()
    /**
     * Only this class can replace these lists, but callers still get the ArrayList itself and can
     * change its contents.
     */
    var firstTitles: ArrayList<String> = arrayListOf()
        private set
    var hiddenTitles: ArrayList<String> = arrayListOf()
        private set
    var visibleTitles: ArrayList<String> = arrayListOf()
        private set

    private var pendingWidgetModel: WidgetModel? = null
    private var currentWidgetModel: WidgetModel? = null
    private var lastWidgetModel: WidgetModel? = null
    private var bannerWidget: WidgetModel? = null
    private var widgetModel: WidgetModel? = null
    private var customTilesWidget: WidgetModel? = null

    /**
     * This field is written and read only through setSelectedPosition and getSelectedPosition.
     */
    private var callbackDelay = 0
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
        private set
    /**
     * Keyed by String. Putting a second runnable under an existing key replaces the map entry.
     */
    var pendingRunnables: HashMap<String, Runnable> = hashMapOf()
        private set

    private var isAnimating: Boolean = false

    private var isCarouselShown: Boolean = false
    private var gamesBindPending: Boolean = false
    private var discountBindPending: Boolean = false
    private var bannerBindPending: Boolean = false
    private var adBindPending: Boolean = false
    private var isBannerEnabled: Boolean = true
    /**
     * Read once at construction. A null context gives false, and a later change in layout
     * direction is not picked up.
     */
    private val isRtl: Boolean =
        context?.resources?.configuration?.layoutDirection == View.LAYOUT_DIRECTION_RTL
    private var expanded = false


    /**
     * A null view gets no listener. A click does something only when context is a MainActivity and
     * is ignored otherwise.
     */
    private fun setImageClickListener(imageView: CircleImageView?) {
        imageView?.setOnClickListener {
            if (context != null && context is MainActivity) {
                if (context != null) {
                    (context as MainActivity).openMenuFragment()
                }
            }
        }
    }

    /**
     * Same menu action as setImageClickListener, but the wrapper must be non-null here.
     */
    private fun setUserDetailWrapperClick(userDetailWrapper: LinearLayout) {
        userDetailWrapper.setOnClickListener {
            if (context != null && context is MainActivity) {
                (context as MainActivity).openMenuFragment()
            }
        }
    }

    /**
     * Same drawing as setUsageArcForBalance with the free-balance flag fixed to false.
     */
    private fun setUsageArc(dynamicArcView: DecoView, progressColor: Int, usage_Details: UsageDetails, isPayG: Boolean) {
        drawUsageArc(usage_Details, isPayG, dynamicArcView, progressColor, false)
    }

    private fun setUsageArcForBalance(
        dynamicArcView: DecoView,
        progressColor: Int,
        usage_Details: UsageDetails,
        isPayG: Boolean,
        isFreeBalanceUseCase: Boolean
    ) {
        drawUsageArc(usage_Details, isPayG, dynamicArcView, progressColor, isFreeBalanceUseCase)
    }

    /**
     * A null button is skipped. Clicks go to actionListener, which the constructor requires to be
     * non-null.
     */
    private fun setDashboardRechargeClick(dashboard_recharge_button: JazzButton?) {
        dashboard_recharge_button?.setOnClickListener {
            actionListener.onRechargeClick()
        }
    }

    /**
     * These set/get pairs store and return the same reference with no copy. The field names differ
     * from the method names: Offer uses customTilesWidget, Primary uses pendingWidgetModel,
     * Secondary uses currentWidgetModel, Tertiary uses lastWidgetModel and Carousel uses
     * widgetModel.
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
     * The value is stored as given. No range check is made, so negative numbers are kept too.
     */
    fun setSelectedPosition(post: Int) {
        this.callbackDelay = post
    }

    fun getSelectedPosition(): Int = callbackDelay

    fun setExpanded(post: Boolean) {
        this.expanded = post
    }

    fun isExpanded(): Boolean = expanded

    /**
     * Follows the constructor's list as it is at the moment of the call, so changes the caller
     * makes to that list show up here.
     */
    override fun getItemCount(): Int = dynamicModes.size
    /**
     * Declared inner so click handlers can reach the adapter's context and actionListener. A view
     * missing from the inflated layout gives null. Lookups whose type is inferred keep
     * findViewById's platform type, so they fail only when dereferenced rather than at lookup.
     */
    inner class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dashboard_recycler_view: RecyclerView? =
            itemView.findViewById(R.id.recycler_stats_dynamic_dashboard)
        private val dashboard_recycler_view_card_wrapper: CardView? =
            itemView.findViewById(R.id.recyclerViewDashboardWrapper)
        private val recyclerViewLine: View? = itemView.findViewById(R.id.recyclerViewLine)

        private val mainSelfcareFrame: FrameLayout? = itemView.findViewById(R.id.mainSelfcareFrame)
        private val inclBalanceSection: View? = itemView.findViewById(R.id.inclBalanceSection)
        private val inclUsageSection: View? = itemView.findViewById(R.id.inclUsageSection)
        val imgAccountIcon: ImageView? = itemView.findViewById(2131362928)
        val imgSymeBex: ImageView? = itemView.findViewById(2131362927)
        val headingSymeBex: TextView? = itemView.findViewById(2131364124)
        val isCardFrameIncluded: View? = itemView.findViewById(2131362951)

        private val linearBottomMargin: LinearLayout? = itemView.findViewById(R.id.frameSelfCare)
        private val margin_view: View? = itemView.findViewById(2131362950)
        private val balance_amount = itemView.findViewById<MoneyTextView>(2131361984)
        private val balance_price_sign =
            itemView.findViewById<JazzBoldTextView>(2131361981)
        private val bonusBalance: MoneyTextView? = itemView.findViewById(2131361983)
        private val dashboard_small_offer_remaining =
            itemView.findViewById<ImageView>(2131361894)
        private val linear_payments_wrapper =
            itemView.findViewById<LinearLayout>(2131364260)
        private val balanceDateText = itemView.findViewById<JazzRegularTextView>(2131364200)
        private val balanceTypeText = itemView.findViewById<JazzRegularTextView>(2131363059)
        val currentBalanceTxt: JazzBoldTextView? = itemView.findViewById(2131364278)
        val upcomingBillsTxt: JazzRegularTextView? = itemView.findViewById(2131363092)
        val circleImageView = itemView.findViewById<CircleImageView>(2131362900)
        val bannerImageView = itemView.findViewById<ImageView>(2131362008)
        val amountText: JazzRegularTextView? = itemView.findViewById(2131364393)
        val dashboard_recharge_button: JazzButton? = itemView.findViewById(2131362461)
        val imgViewAll: ImageView? = itemView.findViewById(2131363452)
        val viewMoreUsageWrapper: LinearLayout? = itemView.findViewById(2131363446)
        val viewMoreTabUsageWrapper = itemView.findViewById<LinearLayout>(2131362054)
        private val dashboard_balance_credit_wrapper = itemView.findViewById<LinearLayout>(2131363454)
        private val usage_package_title = itemView.findViewById<JazzBoldTextView>(2131364240)
        val unlimited_text = itemView.findViewById<JazzRegularTextView>(R.id.usage_first_section_total2)
        val utilizedUnlimited_text1 = itemView.findViewById<JazzRegularTextView>(R.id.usage_second_section_total2)
        val utilizedUnlimited_text2 = itemView.findViewById<JazzRegularTextView>(R.id.usage_third_section_total2)

        val usage_first_section_le_no = itemView.findViewById<LinearLayout>(2131364227)
        val usage_dynamic_le = itemView.findViewById<LinearLayout>(2131362746)
        val usageDynamicTitle = itemView.findViewById<JazzBoldTextView>(2131364217)
        val usageDynamicRemainingTxt = itemView.findViewById<JazzRegularTextView>(2131364218)
        val usageDynamicArcView = itemView.findViewById<DecoView>(2131362580)
        val usageLayout = itemView.findViewById<LinearLayout>(2131364213)
        val usageDynamicUtilized = itemView.findViewById<JazzBrandRegularTextView>(2131364215)
        val usageDynamicUtilizedTxt = itemView.findViewById<JazzRegularTextView>(2131364220)
        val usageDynamicRemainingLay = itemView.findViewById<LinearLayout>(2131364214)
        val usageDynamicMeasureTxt = itemView.findViewById<JazzRegularTextView>(2131364221)
        val usageDynamicRemaining = itemView.findViewById<JazzBrandRegularTextView>(2131364216)
        val usageDynamicUnlimitedLay = itemView.findViewById<LinearLayout>(2131364222)
        val usageDynamicUnlimitedIcon = itemView.findViewById<ImageView>(R.id.usage_first_section_unlimited_img)
        val dynamic_usage_third_le_no = itemView.findViewById<LinearLayout>(2131363679)
        val usageDynamicTitle2 = itemView.findViewById<JazzBoldTextView>(2131364233)
        val usageDynamicArcView2 = itemView.findViewById<DecoView>(2131362581)
        val usageLayout2 = itemView.findViewById<LinearLayout>(2131364230)
        val usageDynamicText2 = itemView.findViewById<JazzRegularTextView>(2131364237)
        var usageDynamicUt2 = itemView.findViewById<JazzBrandRegularTextView>(2131364232)
        var usageDynamicRemainingLay2 = itemView.findViewById<LinearLayout>(2131364229)
        var usageDynamicRemaining2 = itemView.findViewById<JazzBrandRegularTextView>(2131364231)
        var usageDynamicRemainingTxt2 = itemView.findViewById<JazzRegularTextView>(2131364236)
        var usageDynamicUnlimitedLay2 = itemView.findViewById<LinearLayout>(2131364238)
        var usageDynamicUnlimitedIcon2 = itemView.findViewById<ImageView>(R.id.usage_second_section_unlimited_img)
        var usageDynamic3Txt = itemView.findViewById<JazzRegularTextView>(2131364234)

        var threeTileLayout = itemView.findViewById<LinearLayout>(2131363911)
        var thirdTileTitle = itemView.findViewById<JazzBoldTextView>(2131364246)
        var thirdTileArcView = itemView.findViewById<DecoView>(2131362582)
        var thirdTileUsageLayout = itemView.findViewById<LinearLayout>(2131364242)
        var thirdTileUtilizedTxt = itemView.findViewById<JazzRegularTextView>(2131364250)
        var thirdTileUtilized = itemView.findViewById<JazzBrandRegularTextView>(2131364245)

        /**
         * Kotlin runs property initializers and init blocks in declaration order. This block runs
         * after the vars above are set and before the vals below it, and repeating the same ids
         * yields the same views.
         */
        init {
            // The views above are looked up a second time
            usageDynamicUt2 = itemView.findViewById<JazzBrandRegularTextView>(2131364232)
            usageDynamicRemainingLay2 = itemView.findViewById<LinearLayout>(2131364229)
            usageDynamicRemaining2 = itemView.findViewById<JazzBrandRegularTextView>(2131364231)
            usageDynamicRemainingTxt2 = itemView.findViewById<JazzRegularTextView>(2131364236)
            usageDynamicUnlimitedLay2 = itemView.findViewById<LinearLayout>(2131364238)
            usageDynamicUnlimitedIcon2 = itemView.findViewById<ImageView>(R.id.usage_second_section_unlimited_img)
            usageDynamic3Txt = itemView.findViewById<JazzRegularTextView>(2131364234)
            threeTileLayout = itemView.findViewById<LinearLayout>(2131363911)
            thirdTileTitle = itemView.findViewById<JazzBoldTextView>(2131364246)
            thirdTileArcView = itemView.findViewById<DecoView>(2131362582)
            thirdTileUsageLayout = itemView.findViewById<LinearLayout>(2131364242)
            thirdTileUtilizedTxt = itemView.findViewById<JazzRegularTextView>(2131364250)
            thirdTileUtilized = itemView.findViewById<JazzBrandRegularTextView>(2131364245)
        }

        /**
         * These are initialized only after the init block above has run.
         */
        val thirdTileRemainingLay = itemView.findViewById<LinearLayout>(2131364241)
        val thirdTileRemaining = itemView.findViewById<JazzBrandRegularTextView>(2131364244)
        val thirdTileRemainingMeasure = itemView.findViewById<JazzRegularTextView>(2131364249)
        val thirdTileUnlimitedLay = itemView.findViewById<LinearLayout>(2131364251)
        val thirdTileRemainingDays = itemView.findViewById<ImageView>(R.id.usage_third_section_unlimited_img)
        val thirdTileRemainingMeasureTxt = itemView.findViewById<JazzRegularTextView>(2131364247)
        val usage_dynamic_view_more_option = itemView.findViewById<JazzRegularTextView>(R.id.dynamic_dashboard_view_more)

        /**
         * Eligibility is fetched from Tools on every click, not at bind time, so a change after
         * binding applies to the next tap. A null layout gets no listener.
         */
        fun setUserDetailClick(linearLayout: LinearLayout?) {
            linearLayout?.setOnClickListener {
                if (context != null && context is MainActivity) {
                    if (context != null) {
                        val symeBexModel: SymeBexEligibilityModel = Tools.getSymeBexEligibility()
                        // Only an eligible user who has already availed reaches
                        // callSymeBexDynamicDashboard. Every other branch shows
                        // showAlreadyAvailedDialog.
                        if (symeBexModel.isSymeBexEligible) {
                            if (symeBexModel.isUserAvailedSymeBex) {
                                (context as MainActivity).callSymeBexDynamicDashboard()
                            } else {
                                SymeBexDialogs.showAlreadyAvailedDialog(context)
                            }
                        } else {
                            if (SymeBexDialogs != null) {
                                SymeBexDialogs.showAlreadyAvailedDialog(context)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Same action as the adapter's setDashboardRechargeClick, placed on the holder so it can
         * be wired per row.
         */
        fun setRechargeButtonClick(jazzButton: JazzButton?) {
            jazzButton?.setOnClickListener { actionListener.onRechargeClick() }
        }
    }
}
