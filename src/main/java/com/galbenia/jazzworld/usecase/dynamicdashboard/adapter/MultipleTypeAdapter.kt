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
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Logger2
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.DashboardActionListener
import contract.WidgetActionListener
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

/**
 * Binds the dashboard widget list and forwards user actions on it to the widget and self-care
 * listeners passed in.
 */
class MultipleTypeAdapter(
    private val isBalanceSectionShow: Boolean,
    private val context: Context,
    private val dynamicModes: ArrayList<WidgetModel>,
    private val adSpaceList: ArrayList<AdSpaceIdList>,
    private val listener: WidgetActionListener,
    private val selfcareListener: DashboardActionListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    CardClickListener,
    AdClickCallback,
    CarouselActionListener,
    AdapterLifecycleCallbacks {

    private var pendingWidgetModel: WidgetModel? = null
    private var currentWidgetModel: WidgetModel? = null
    private var lastWidgetModel: WidgetModel? = null
    private var bannerWidget: WidgetModel? = null
    private var widgetModel: WidgetModel? = null
    private var customTilesWidget: WidgetModel? = null

    /**
     * This is the fixed id given to the animated progress series in setupDecoArc.
     */
    private val adapterId = 1000L
    private var callbackDelay = 5000
    private var firstTitles = arrayListOf<String>()
    private var cardIds = arrayListOf<String>()
    private var adIds = arrayListOf<String>()
    private var expanded = true

    var pendingRunnables: HashMap<String, Runnable> = hashMapOf()
    var handler= Handler()
    var isBannerEnabled = true
    var gamesBindPending = true
    var discountBindPending = true
    var bannerBindPending = true
    var adBindPending = true
    var isCarouselShown = true
    var isAnimating = true

    private val widgetBannerClickListener: WidgetBannerClickListener = object : WidgetBannerClickListener {
    }

    private val widgetAdClickListener: WidgetAdClickListener = object : WidgetAdClickListener {
    }

    /**
     * Clicks on the left deco frame go to selfcareListener; a null frame is skipped.
     */
    private fun bindLeftDecoFrame(decoFrame: LinearLayout?) {
        decoFrame?.isClickable = true
        decoFrame?.setOnClickListener { onLeftDecoClick(it) }
    }

    private fun onLeftDecoClick(view: View) {
        selfcareListener.onLeftDecoFrameClick()
    }

    /**
     * Clicks on the right deco frame go through onRightDecoClick, which picks the package type
     * first.
     */
    private fun bindRightDecoFrame(decoFrame: LinearLayout?) {
        decoFrame?.isClickable = true
        decoFrame?.setOnClickListener { onRightDecoClick(it) }
    }

    private fun onRightDecoClick(view: View) {
        // Postpaid users always get "postpaid"; prepaid users get the type of their call usage
        val packageType =
            if (DataManager.instance.isPostpaid()) "postpaid"
            else if (Tools.isValidValue(
                    AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.call?.type))
                AppStateHolder.instance.getDashboardData()?.prepaid?.cumulativeUsage?.call?.type!!
            else ""
        // A prepaid user with no call-usage type ends up with an empty package type, so the click
        // is dropped and the listener is not called.
        if (Tools.isValidValue(packageType)) selfcareListener.onRightDecoFrameClick(packageType)
    }

    private fun onDashboardAction(view: View) {
        selfcareListener.onDashboardActionClick()
    }

    private fun onSelfcareAction(view: View) {
        selfcareListener.onSelfcareActionClick()
    }

    private fun onSymeBexClick(view: View) {
        selfcareListener.onSymeBexClick()
    }

    private fun setAdvertisementScrollListener(viewpager_dynamic_advertisement: RtlViewPager, pagerList:ArrayList<AdSpaceModel>?) {
        // With more than one page, a negative page margin plus trailing padding lets the next page
        // peek in from the side.
        if (pagerList?.size!! > 1) {
            viewpager_dynamic_advertisement?.pageMargin = -16
            viewpager_dynamic_advertisement?.clipToPadding = false
            // The 90px padding goes on the right for left-to-right layouts and on the left for
            // right-to-left ones, so the peek sits on the reading-forward side.
            if (LanguageHelper.isLeftToRight(context!!))
                viewpager_dynamic_advertisement.setPadding(0, 0, 90, 0)
            else if (LanguageHelper.isRightToLeft(context!!)) {
                viewpager_dynamic_advertisement.setPadding(90, 0, 0, 0)
            }
            try {

                // Work is only started when the first page has a valid title.
                if (pagerList != null && pagerList.get(0) != null && Tools.isValidValue(pagerList.get(0)?.title)) {

                    doAsync {
                    }

                }
            } catch (e: Exception) {

            }
        } else {
            // A single page gets no padding so it fills the full width.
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
        fullArcView?.apply {
            j()
        }

        // Progress is capped at max, so an over-used bundle shows a full arc instead of
        // overflowing: max 100 and progress 150 give value 100.
        var value = progress
        var amount = max
        if (max < progress)
            value = max
        else {
            value = progress
        }
        var color: Int = progressBarColor
        // Unlimited bundles always draw a full arc (value = amount = max) in slate grey, whatever
        // the real usage.
        if (isUnlimited) {
            amount = max
            value = max
            color = ResourcesCompat.getColor(context.resources, R.color.slate_Grey, null)
        }
        fullArcView?.apply{
            try {
                this.c(
                    SeriesItem.b_2(maxBarColor)
                        .w(0f, amount, amount)
                        .u(false)
                        .v(AppStateHolder.instance.getTrackColor())
                        .t())
            } catch (e: Exception) {
                Logger2.logError(Logger2.getTag(), e.message!!)
            }

            d(360, 0)
            setRotation(0f)
            this@apply.b(
                DecoEvent.b_2(DecoEvent.EventType.EVENT_SHOW, true).p(0L)
                    .q(0)
                    .o())
        }

        // Unless this is the free-balance case, a PAYG arc or a value of zero or less keeps only
        // the background track drawn above and adds no progress series.
        if (!isfreeBalanceUseCase){
            if(isPayG)
                return
            else if (value <= 0f)
                return
        }


        // In the animated path, the progress series starts at 0 and is then moved to value by an
        // event.
        if (isCircleAnim) {
            val decoSeriesItem = SeriesItem.b_2(color)
                .w(0f, amount, 0f)
                .v(AppStateHolder.instance.getFillColor())
                .x(adapterId)
                .t()

            fullArcView?.apply {
                fullArcView.b(
                    DecoEvent.b_2(value)
                        .r(this.c(decoSeriesItem))
                        .p(0)
                        .o())
            }


            decoSeriesItem.a(object : SeriesItem.SeriesItemListener {
                override fun onSeriesItemAnimationProgress(percentComplete: Float, currentPosition: Float) {
                }

                override fun onSeriesItemDisplayProgress(percentComplete: Float) {
                }
            })
        } else {
            // Without animation, the progress series is added at its final value at once, and
            // progressBarColor is read here as a color resource id.
            fullArcView?.apply {
                this.c(
                    SeriesItem.b_2(ContextCompat.getColor(mContext, progressBarColor))
                        .w(0f, amount, value)
                        .v(AppStateHolder.instance.getFillColor())
                        .t())
            }
        }

    }

    companion object Companion
}
