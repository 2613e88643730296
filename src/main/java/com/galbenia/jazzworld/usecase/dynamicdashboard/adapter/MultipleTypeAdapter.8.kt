package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hookedonplay.decoviewlib.DecoView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.symebex.SymeBexEligibilityModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzBrandRegularTextView
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.DashboardActionListener
import contract.WidgetActionListener

/**
 * Adapter over widgetList whose holders bind from shared dashboard state. isAdapterEnabled decides
 * whether the balance card is shown and filled; the usage section is bound either way.
 */
class MultipleTypeAdapter(
    private val isAdapterEnabled: Boolean,
    private val context: Context?,
    private val widgetList: ArrayList<WidgetModel>,
    private val adSpaceIdList: ArrayList<AdSpaceIdList>,
    private val dashboardActionListener: DashboardActionListener?,
    private val widgetActionListener: WidgetActionListener?,
    private val delay: Long,
    private val bannerListener: WidgetBannerClickListener?,
    private val clickListener: WidgetAdClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CardClickListener, CarouselActionListener, AdClickCallback, AdapterLifecycleCallbacks {

    companion object

    private var primaryWidget: WidgetModel? = null
    private var secondaryWidget: WidgetModel? = null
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
    private var handler: Handler? = null
    private var primaryFlag: Boolean = false
    private var secondaryFlag: Boolean = false
    private var tertiaryFlag: Boolean = false
    private var quaternaryFlag: Boolean = false
    private var quinaryFlag: Boolean = false
    private var senaryFlag: Boolean = false
    private var septenaryFlag: Boolean = false

    /**
     * Holds nullable view references. Most calls go through ?., so a missing view is skipped
     * rather than bound.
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


        /**
         * The widget is drawn only when the shared dashboard data exists; otherwise the error
         * layout replaces it. The details click listener is attached in both cases.
         */
        fun bind(dynamicMode: WidgetModel) {
            if (AppStateHolder.getInstance().getDashboardData() != null) {
                if (isAdapterEnabled) {
                    // Any failure here, such as a null context hitting !!, is swallowed, and the
                    // views keep the layout params they already had.
                    try {
                        // An expanded holder is collapsed on rebind. The reveal layout gets only a
                        // top margin of banner_margin, and the flag is cleared so later binds skip
                        // this step.
                        if (isExpanded()) {
                            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            val bottomMargin: Int = context?.resources?.getDimension(R.dimen.banner_margin)?.toInt()!!
                            params.setMargins(0, bottomMargin, 0, 0)
                            swipeRevealLayout?.layoutParams = params
                            setExpanded(false)

                        }
                        // With the balance card shown, the usage stats use resetUsageMargin as
                        // their top margin. When the card is hidden, topUsageMargin is used
                        // instead.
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
                    // The recharge button gets a fixed width only on this path, leaving room
                    // beside it for the advance frame. Every other path stretches it to
                    // MATCH_PARENT.
                    if (tools.isPrepaidWithDeeplinkTile()) {
                        val layoutParams = rechargeBtn?.layoutParams
                        layoutParams?.width = context?.resources?.getDimension(R.dimen.selfcare_recharge_button_width)?.toInt()!!
                        tvOffers?.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
                        symeBexFrame?.setOnClickListener { v -> onSymeBexClick(v) }
                        val symeBexEligibilityModel: SymeBexEligibilityModel = tools.getSymeBexEligibility()
                        // "Shown" and "eligible" are separate checks. A shown but ineligible user
                        // still sees the frame, only dimmed.
                        if (symeBexEligibilityModel.isSymeBexShown()) {
                            symeBexFrame?.visibility = View.VISIBLE
                            if (symeBexEligibilityModel.isSymeBexEligible()) {
                                if (AppStateHolder.getInstance().getSymeBexConfiguration() != null) {
                                    // Each remote image loads only when its own URL is non-empty,
                                    // so a missing icon URL leaves the icon as it was.
                                    if (tools.isNotNullOrEmpty(AppStateHolder.getInstance().getSymeBexConfiguration()?.cornerIconURL)) {
                                        loadBannerImage(AppStateHolder.getInstance().getSymeBexConfiguration()?.cornerIconURL!!, imageViewIcon!!)
                                    }
                                    if (tools.isNotNullOrEmpty(AppStateHolder.getInstance().getSymeBexConfiguration()?.buttonBackgroundURL)) {
                                        loadBannerImage(AppStateHolder.getInstance().getSymeBexConfiguration()?.buttonBackgroundURL!!, imageViewTopBackground!!)
                                    }
                                }
                            } else {
                                // The ineligible look uses a dimmed background colour and dimmed
                                // text, and the corner icon is removed.
                                imageViewTopBackground?.setImageResource(R.color.jazzadvancedimbackground)
                                tvOffers?.setTextColor(ContextCompat.getColor(context!!, R.color.jazzadvancedimtext))
                                imageViewIcon?.visibility = View.GONE
                            }
                        } else {
                            // The advance frame is hidden, so the recharge button takes the full
                            // width.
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

                    bindUserDetailClick(userInfoLayout!!)

                    //Setup Recharge Button
                    setupRechargeButton(rechargeBtn)

                    //Setup Bill Button
                    setupBillButton(rlPrepaidContainer)

                    bindImageClick(imageViewHomeAvatar)
                } else {
                    cardBalanceView?.visibility = View.GONE
                    // This path is outside any try, so a null context throws out of bind.
                    val height: Int = context?.resources?.getDimension(R.dimen.statsUsageHeight)?.toInt()!!
                    var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    val topMargin: Int? = context?.resources?.getDimension(R.dimen.topUsageMargin)?.toInt()
                    params.setMargins(0, topMargin!!, 0, 0)
                    containerUsageStats?.layoutParams = params
                }
                // These frame setups run for every bind with dashboard data, whether or not the
                // balance card is enabled.
                bindSecondFrame(firstTopRow)
                bindSecondFrame(firstBottomRow)
                setupRightDecoFrame(secondMiddleRow)
                setupRightDecoFrame(secondBottomRow)
                setupTertiaryFrame(thirdMiddleRow)
                setupTertiaryFrame(thirdBottomRow)
                bindFirstFrame(firstMiddleRow)
                setupLeftDecoFrame(secondTopRow)
                setupUsageFrame(thirdTopRow)
                // The data is read once here and reused for all the balance and usage checks
                // below.
                var data: Data? = AppStateHolder.getInstance().getDashboardData()

                containerBlockWidget?.visibility = View.VISIBLE
                layoutResponseError?.visibility = View.GONE

                val dashboardTiles = AppStateHolder.getInstance().getDashboardTiles()
                // A null or empty tile list hides the list, its card and its shadow wrapper
                // together, so no empty card is shown.
                if (dashboardTiles == null || dashboardTiles.size <= 0) {
                    recyclerView?.visibility = View.GONE
                    tile_main?.visibility = View.GONE
                    cl_widget_shadow_wrapper?.visibility = View.GONE
                } else {
                    recyclerView?.visibility = View.VISIBLE
                    tile_main?.visibility = View.VISIBLE
                    cl_widget_shadow_wrapper?.visibility = View.VISIBLE
                    bindDashboardTiles(recyclerView!!)
                }


                if (data != null) {
                    if (isAdapterEnabled) {
                        // Only postpaid users get a clickable container and the unpaid and
                        // due-date rows. Prepaid users get the wrapper instead, plus a
                        // prepaid-specific banner height.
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
                        if (data.prepaid != null) {
                            if (data.prepaid?.balance != null && data.prepaid?.balance?.balance != null) {
                                try {
                                    // Non-Jazz logins show the raw balance string after the
                                    // currency label, unparsed. Jazz logins get the parsed amount
                                    // in the styled money view.
                                    if (DataManager.getInstance().isNonJazzLogin()) {
                                        mBalanceAmountTextView?.visibility = View.GONE
                                        mNonJazzBalanceAmountTextView?.visibility = View.VISIBLE
                                        mNonJazzBalanceAmountTextView?.text = context?.resources?.getString(R.string.lbl_rs) + " " + data.prepaid?.balance?.balance
                                    } else {
                                        mBalanceAmountTextView?.visibility = View.VISIBLE
                                        mNonJazzBalanceAmountTextView?.visibility = View.GONE
                                        mBalanceAmountTextView?.amount = tools.parseAmount(data.prepaid?.balance?.balance)
                                        // The content description has its own try, so a failure
                                        // there still leaves the displayed amount set.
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

                        // The bill amount is filled whenever postpaid data exists, even for a
                        // prepaid user whose postpaid rows are hidden.
                        if (data.postpaid != null) {
                            if (data.postpaid?.bill != null && data.postpaid?.bill?.totalBill != null) {
                                mBillAmountTextView?.amount = tools.parseAmount(data.postpaid?.bill?.totalBill)
                                try {
                                    mBillAmountTextView?.contentDescription = tools.parseAmount(data.postpaid?.bill?.totalBill).toString()
                                } catch (e: Exception) {
                                }

                            }
                        }

                        // The unpaid text comes from the user balance in DataManager, not from the
                        // dashboard data. When that value is empty, the view keeps whatever text
                        // it already had.
                        if (tools.isNotNullOrEmpty(DataManager.getInstance().userBalance?.pospaidBill?.unpaid))
                            tvUnPaidBalance?.text =
                                (context!!.resources.getString(R.string.unpaid_bill_tv) + " " + context!!.getString(R.string.ruppess_tag) + tools.formatAmount(DataManager.getInstance().userBalance?.pospaidBill?.unpaid))

                        try {
                            // The banner loads only when both the dashboard type and the banner
                            // image are non-empty. The default drawable is set first, so it stays
                            // if the load fails.
                            if (data.dashboardType != null && tools.isNotNullOrEmpty(data.dashboardType?.dashboardType) && tools.isNotNullOrEmpty(data.dashboardType?.bannerImage)) {
                                mTestImage?.setImageResource(R.drawable.bg_default_user)
                                tools.loadImage(context!!, data.dashboardType?.bannerImage!!, mTestImage!!, R.drawable.bg_default_user)
                            }
                        } catch (e: Exception) {

                        }
                        bindAvatarImage(imageViewHomeAvatar!!, mTestImage!!)
                        bindUserInfo(tvGreeting, topUserName)
                        bindBalanceViews(topAddFrameText, mBillAmountTextView, tvUnPaidBalance, postpaidDueDate, rechargeBtn, mBalanceAmountTextView, mNonJazzBalanceAmountTextView, ivHomeViewBill)
                    }
                    // Usage views are bound whenever data is present, including when the balance
                    // card is disabled.
                    bindUsageViews(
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
                // INVISIBLE rather than GONE, so the widget block keeps its space while the error
                // layout is shown.
                containerBlockWidget?.visibility = View.INVISIBLE
            }
            tvSeeDetails?.setOnClickListener { v -> onDashboardAction(v) }
        }

    }
}
