package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

class MyWorldMultiListAdapter(private val mActivity: Activity, private val mFragment: Fragment, private var dynamicModes: List<WidgetMainResponseList>?, private val listener: WidgetActionListener, private val listner: MyWorldNavigator) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback,
                                                                                                                                                                                                                            CarouselActionListener,  CardClickListener {

    private var carousalWidgetModel: WidgetModel? = null
    private var AdWidget: WidgetModel? = null
    private var AdWidget2: WidgetModel? = null
    private var carousalWidget: WidgetModel? = null
    private var footerWidget: WidgetModel? = null

    private var carousalTitles: ArrayList<String> = ArrayList<String>()
    private var bannerSeenTitles: ArrayList<String> = ArrayList<String>()
    private var todayGameHolder: TodayGameRecyclerViewHolder? = null
    private var currentWidget: WidgetMainResponseList? = null
    companion object {
        /**
         * These are shared by every adapter instance because they live in the companion object.
         * default_event can only be written from inside this class.
         */
        var default_event: String = ""
            private set
        var currentEvent: String = ""
}
    /**
     * This is in milliseconds: 5000 means 5 seconds between automatic slides.
     */
    private var auto_scroll_delay = 5000
    /**
     * Keyed by a string, so each carousel can keep its own auto-scroll task.
     */
    private var sliderRunnable: HashMap<String, Runnable> = HashMap()

    private var handler: Handler? = Handler()

    private var adSpaces: ArrayList<AdSpaceModel> = ArrayList()
    private var adSpaceTitles: ArrayList<String> = ArrayList()

    private val bannerClickListener: WidgetBannerClickListener? = MyWorldMultiListAdapterWidgetBannerClickListenerClosure(this)
    private val adClickListener: WidgetAdClickListener? = MyWorldMultiListAdapterWidgetAdClickListenerClosure(this)

    /**
     * Only fields that pass Tools.isValidValue are copied, so the tile keeps its own defaults for
     * the rest. The deeplink params and URL are copied whenever they are non-null, without that
     * check.
     */
    private fun buildTileFromCarousel(detailModel: WidgetCarousalModel): TilesListItem {
        val tileItem = TilesListItem()
        if (Tools.isValidValue(detailModel.deeplinkIdentifier)) {
            tileItem.deeplinkIdentifier = detailModel.deeplinkIdentifier
        }
        if (Tools.isValidValue(detailModel.pageDescription)) {
            tileItem.zeroRatedPageDescription = detailModel.pageDescription
        }
        if (Tools.isValidValue(detailModel.isZeroRated)) {
            tileItem.isZeroRated = detailModel.isZeroRated
        }
        if (Tools.isValidValue(detailModel.pageTitle)) {
            tileItem.zeroRatedPageTitle = detailModel.pageTitle
        }
        if (Tools.isValidValue(detailModel.webUrl)) {
            tileItem.webUrl = detailModel.webUrl
        }
        if (Tools.isValidValue(detailModel.redirectionType)) {
            tileItem.redirectionType = detailModel.redirectionType
        }
        if (Tools.isValidValue(detailModel.dialerCode)) {
            tileItem.dialerCode = detailModel.dialerCode
        }
        if (Tools.isValidValue(detailModel.title)) {
            tileItem.tileName = detailModel.title
        }
        if (Tools.isValidValue(detailModel.partnerId)) {
            tileItem.partnerId = detailModel.partnerId
        }

        if (detailModel.deeplinkParams != null) {
            tileItem.deeplinkParams = detailModel.deeplinkParams
        }
        if (detailModel.deeplinkUrl != null) {
            tileItem.deeplinkUrl = detailModel.deeplinkUrl
        }

        return tileItem
    }

    /**
     * Unlike the carousel and widget builders, this copies no partnerId, deeplinkParams or
     * deeplinkUrl, so tiles built from ads carry none of them.
     */
    private fun buildTileFromAd(adModele: AdSpaceModel): TilesListItem {
        val tileItem = TilesListItem()
        if (Tools.isValidValue(adModele.deeplinkIdentifier)) {
            tileItem.deeplinkIdentifier = adModele.deeplinkIdentifier
        }
        if (Tools.isValidValue(adModele.pageDescription)) {
            tileItem.zeroRatedPageDescription = adModele.pageDescription
        }
        if (Tools.isValidValue(adModele.isZeroRated)) {
            tileItem.isZeroRated = adModele.isZeroRated
        }
        if (Tools.isValidValue(adModele.pageTitle)) {
            tileItem.zeroRatedPageTitle = adModele.pageTitle
        }
        if (Tools.isValidValue(adModele.webUrl)) {
            tileItem.webUrl = adModele.webUrl
        }
        if (Tools.isValidValue(adModele.redirectionType)) {
            tileItem.redirectionType = adModele.redirectionType
        }
        if (Tools.isValidValue(adModele.dialerCode)) {
            tileItem.dialerCode = adModele.dialerCode
        }
        if (Tools.isValidValue(adModele.title)) {
            tileItem.tileName = adModele.title
        }
        return tileItem
    }

    /**
     * The tile name comes from widgetHeading. isGameOpenFromMenu is copied as-is, so a widget's
     * value always replaces the tile's default.
     */
    private fun buildTileFromWidget(widgetModel: WidgetMainResponseList): TilesListItem {
        val tileItem = TilesListItem()
        if (Tools.isValidValue(widgetModel.deeplinkIdentifier)) {
            tileItem.deeplinkIdentifier = widgetModel.deeplinkIdentifier
        }
        if (Tools.isValidValue(widgetModel.pageDescription)) {
            tileItem.zeroRatedPageDescription = widgetModel.pageDescription
        }
        if (Tools.isValidValue(widgetModel.isZeroRated)) {
            tileItem.isZeroRated = widgetModel.isZeroRated
        }
        if (Tools.isValidValue(widgetModel.pageTitle)) {
            tileItem.zeroRatedPageTitle = widgetModel.pageTitle
        }
        if (Tools.isValidValue(widgetModel.webUrl)) {
            tileItem.webUrl = widgetModel.webUrl
        }
        if (Tools.isValidValue(widgetModel.redirectionType)) {
            tileItem.redirectionType = widgetModel.redirectionType
        }
        if (Tools.isValidValue(widgetModel.dialerCode)) {
            tileItem.dialerCode = widgetModel.dialerCode
        }
        if (Tools.isValidValue(widgetModel.widgetHeading)) {
            tileItem.tileName = widgetModel.widgetHeading
        }
        if (Tools.isValidValue(widgetModel.partnerId)) {
            tileItem.partnerId = widgetModel.partnerId

        }
        tileItem.isGameOpenFromMenu = widgetModel.isGameOpenFromMenu
        if (widgetModel.deeplinkParams != null) {
            tileItem.deeplinkParams = widgetModel.deeplinkParams
        }
        if (widgetModel.deeplinkUrl != null) {
            tileItem.deeplinkUrl = widgetModel.deeplinkUrl
        }

        return tileItem
    }

    /**
     * Only logs a carousel click for the current widget. When no widget is current, nothing
     * happens.
     */
    private fun handleErrorRetryClick(view: View?) {
        currentWidget?.let {
            logCarousalClicked(it)
        }
    }

    /**
     * The error layout is hidden before the start layout is shown, so the two never appear
     * together.
     */
    private fun handleRefreshGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.binding.errorLayout.root.setVisibility(View.GONE)
        holder.binding.gameStartLayout.root.setVisibility(View.VISIBLE)
        holder.hideStartView()
        currentWidget?.let {
            logCarousalClicked(it)
        }
    }

    private fun handleStartGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.binding.gameStartLayout.root.setVisibility(View.GONE)
        holder.binding.gameBoardLayout.root.setVisibility(View.VISIBLE)
        // The value 1 is passed straight through to the holder's computer-game routine.
        holder.playComputerGame(1)
        // The game-start event is stored in the shared companion field, so any later handler
        // overwrites it.
        default_event = AnalyticsEvents3.getcarousel_GameStarted()
        doAsync {
        }
    }

    private fun handleGameInfoClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        // The board is shown only when the callback reports isOnline as true. Otherwise the start
        // layout stays visible.
        holder.startPlayerGame { isOnline: Boolean ->
            if (isOnline) {
                holder.binding.gameStartLayout.root.setVisibility(View.GONE)
                holder.binding.gameBoardLayout.root.setVisibility(View.VISIBLE)
            }
        }
        // This is set right after startPlayerGame returns, which may be before its callback runs.
        default_event = AnalyticsEvents3.getcarousel_GamePlayerStarted()
        doAsync {
        }
    }

    private fun handleCloseGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.binding.gameStartLayout.root.setVisibility(View.VISIBLE)
        holder.binding.gameBoardLayout.root.setVisibility(View.GONE)
        holder.resetScores()
    }

    private fun handleRestartGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.stopGame()
    }

    private fun handleExitGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        // Clearing default_event means no game event stays recorded after the player leaves the
        // game.
        holder.showStartScreen()
        default_event = ""
    }

    private fun setupDynamicBanner(viewPager: RtlViewPager, list: ArrayList<WidgetCarousalModel>) {
        // Both branches read list[0], so an empty list throws IndexOutOfBoundsException; callers
        // must pass at least one slide.
        if (list.size > 1) {
            // A negative page margin with clipping off lets the neighbouring slide show at the
            // edge of the pager.
            viewPager.setPageMargin(-16)
            viewPager.setClipToPadding(false)

            // sets different padding in case of right to left
            if (LanguageHelper.isRtl(mActivity)) {
                viewPager.setPadding(0, 0, 90, 0)
            } else if (LanguageHelper.isLtr(mActivity)) {
                viewPager.setPadding(90, 0, 0, 0)
            }

            // With more than one slide, the async scroll-listener task runs only while the first
            // slide's title is not yet recorded, so re-binding the same carousel does not repeat
            // it.
            if (list[0]?.title != null && !containsTitle(list[0]?.title!!)) {
                doAsync(task = MyWorldMultiListAdapterSetDynamicBannerScrollListenerClosure(list, this))
            }
        } else {
            // sets different padding in case of right to left
            if (LanguageHelper.isRtl(mActivity)) {
                viewPager.setPadding(0, 0, 0, 0)
            } else if (LanguageHelper.isLtr(mActivity)) {
                viewPager.setPadding(0, 0, 0, 0)
            }
            if (list[0]?.title != null) {
                // A single slide has no such check, so this task runs on every bind whose first
                // slide has a title.
                doAsync(task = MyWorldMultiListAdapterSetDynamicBannerScrollListenerClosure2(list, this))
            }
        }

        // A new page-change listener is added on every call and none is removed, so binding the
        // same pager twice leaves both listeners attached.
        viewPager.addOnPageChangeListener(MyWorldMultiListAdapterSetDynamicBannerScrollListenerClosure3(this, viewPager, list))
    }

    // copies the response fields that hold a valid value into a widget model
    internal fun createWidgetModel(dynamicMode: WidgetMainResponseList): WidgetModel {
        val model = WidgetModel()
        if (Tools.isValidValue(dynamicMode.widgetId)) {
            model.widgetId = dynamicMode.widgetId
        }
        if (Tools.isValidValue(dynamicMode.widgetTypeFormated)) {
            model.widgetType = dynamicMode.widgetTypeFormated
        }
        if (Tools.isValidValue(dynamicMode.widgetHeading)) {
            model.widgetHeading = dynamicMode.widgetHeading
        }
        if (Tools.isValidValue(dynamicMode.widgetData)) {
            model.widgetData = dynamicMode.widgetData
        }
        if (Tools.isValidValue(dynamicMode.requestPacket)) {
            model.requestPacket = dynamicMode.requestPacket
        }
        if (Tools.isValidValue(dynamicMode.sortOrder)) {
            model.sortOrder = dynamicMode.sortOrder
        }
        if (Tools.isValidValue(dynamicMode.apiUrl)) {
            model.apiUrl = dynamicMode.apiUrl
        }
        if (Tools.isValidValue(dynamicMode.showRandom)) {
            model.showRandom = dynamicMode.showRandom
        }
        if (Tools.isValidValue(dynamicMode.autoScrollTime)) {
            model.autoScrollTime = dynamicMode.autoScrollTime
        }
        if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
            model.deeplinkIdentifier = dynamicMode.deeplinkIdentifier
        }
        if (Tools.isValidValue(dynamicMode.pageDescription)) {
            model.description = dynamicMode.pageDescription
        }
        if (Tools.isValidValue(dynamicMode.isZeroRated)) {
            model.isZeroRated = dynamicMode.isZeroRated
        }
        if (Tools.isValidValue(dynamicMode.pageTitle)) {
            model.pageTitle = dynamicMode.pageTitle
        }
        if (Tools.isValidValue(dynamicMode.webUrl)) {
            model.webUrl = dynamicMode.webUrl
        }
        if (Tools.isValidValue(dynamicMode.redirectionType)) {
            model.redirectionType = dynamicMode.redirectionType
        }
        if (Tools.isValidValue(dynamicMode.dialerCode)) {
            model.dialerCode = dynamicMode.dialerCode
        }
        if (Tools.isValidValue(dynamicMode.widgetTitle)) {
            model.title = dynamicMode.widgetTitle
        }
        if (Tools.isValidValue(dynamicMode.pageDescription)) {
            model.pageDescription = dynamicMode.pageDescription
        }
        if (Tools.isValidValue(dynamicMode.partnerId)) {
            model.partnerId = dynamicMode.partnerId
        }
        if (Tools.isValidValue(dynamicMode.deeplinkUrl)) {
            model.deeplinkUrl = dynamicMode.deeplinkUrl
        }
        if (Tools.isValidValue(dynamicMode.deeplinkParams)) {
            model.deeplinkParams = dynamicMode.deeplinkParams
        }
        return model
    }

    private fun shareQuote(shareDailyQuote: String?) {
        val intent = Intent()
        intent.setAction("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.TEXT", shareDailyQuote)
        intent.setType("text/plain")
        // The share chooser starts only if some app can handle plain-text ACTION_SEND. Otherwise
        // the tap does nothing and nothing is thrown.
        if (intent.resolveActivity(mActivity.packageManager) != null) {
            mActivity.startActivity(intent)
        }
    }

}
