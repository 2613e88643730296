/*
 * Drives the My World list. getItemViewType turns each item's widgetTypeFormated string into an
 * integer code, onCreateViewHolder inflates the matching layout into one of the inner holder
 * classes, and onBindViewHolder casts the holder back by the same code and hands it the item.
 * Holders fill their views, send share text through a plain-text ACTION_SEND intent in shareQuote,
 * open screens through MyWorldActivity.checkRedirectionAndOpenScreen, and queue analytics with
 * doAsync and small closure objects. Banner, games, discount and custom-tile binds store a
 * WidgetModel in primaryWidgetModel, secondaryWidgetModel, tertiaryWidgetModel and
 * quaternaryWidgetModel, and the logging closures read those fields when they run, so each logs
 * against the row of that kind bound most recently. The companion values default_event and
 * shareableText are shared by every adapter instance, and setupRecyclerView with the span lookups
 * lays out the dashboard tile grid by tile count.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDatesResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.BannerPagerAdapter
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.PrimaryTilesAdapter
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.GameCarousalAdapter
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.TileAdapter
import com.galbenia.jazzworld.usecase.myworld.AudioPlayIndex
import com.galbenia.jazzworld.usecase.myworld.CarouselCache
import com.galbenia.jazzworld.usecase.myworld.MyWordAudioService
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.usecase.myworld.MyWorldFragment
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.DateUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.myworld.JazzMyWorldDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import databinding.ViewMyWorldGameItemBinding
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import keys.KeyLookup

/**
 * Adapter for the My World screen. It shows a list of widgets, one row per item in widgetList, and
 * picks the row layout from an integer view type code.
 *
 * @property widgetList - List for showing layout
 * @property listener - Listener which provides callback of user interaction events
 */
class MyWorldMultiListAdapter(
    val activity: Activity,
    private val fragment: Fragment,
    private var widgetList: List<WidgetMainResponseList>?,
    val listener: WidgetActionListener,
    val navigator: MyWorldNavigator
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdClickCallback, CarouselActionListener, CardClickListener {

    /**
     * Titles consulted by containsTitle; setupDynamicBanner skips its multi-page view log when the
     * first banner title is found here. Only this class can reassign the reference, but the getter
     * hands out the mutable list itself.
     */
    var cachedTitles: ArrayList<String> = ArrayList()
        private set

    /**
     * Built by DiscountRecyclerViewHolder.bind from a discount row whose heading is valid.
     * MyWorldMultiListAdapterOnDiscountItemClickClosure reads its id, type and heading when it
     * runs, and the discount header clicks skip their data-sourcing request while its heading is
     * invalid.
     */
    var tertiaryWidgetModel: WidgetModel? = null
    /**
     * Built by BannerViewHolder.bindCarousel before it calls setupDynamicBanner;
     * MyWorldMultiListAdapterSetDynamicBannerScrollListenerClosure reads its id, type and heading
     * when it runs, so the banner view log carries the banner row bound most recently.
     */
    var primaryWidgetModel: WidgetModel? = null
    /**
     * Built by GamesRecyclerViewHolder.setGamesDetail on every bind.
     * MyWorldMultiListAdapterOnGameClickClosure reads its id, type and heading, the games header
     * clicks send data sourcing only while its heading is valid, and the first-card view log in
     * setGamesDetail is queued only when it is non-null.
     */
    var secondaryWidgetModel: WidgetModel? = null
    /**
     * Built by CustomTilesRecyclerViewHolder.bind when the row's heading is valid; otherwise the
     * value from an earlier bind stays.
     */
    var quaternaryWidgetModel: WidgetModel? = null
    var footerWidget: WidgetModel? = null

    /**
     * Holder created most recently for view type 9. When a games carousel row (type 11) binds, its
     * shareable text is pushed into this holder; while no game holder exists the push is skipped.
     */
    private var todayGameHolder: TodayGameRecyclerViewHolder? = null

    /**
     * Game row item from the latest type 9 bind; the retry and refresh handlers log their click
     * against it and log nothing while it is null.
     */
    private var currentWidget: WidgetMainResponseList? = null

    private var pendingKeys: ArrayList<String> = ArrayList()

    var autoScrollDelay = 5000
        private set
    /**
     * Runnables keyed by widget id. cancelCallbacks looks up the entry for one id and removes that
     * runnable from handler; the entry itself stays in the map.
     */
    var pendingRunnables: HashMap<String, Runnable> = HashMap()
        private set
    var adSpaces: ArrayList<AdSpaceModel> = ArrayList()
        private set
    private var bannerSeenTitles = ArrayList<String>()
    /**
     * One page-change listener per pager, so setupDynamicBanner can remove the listener it added
     * on an earlier bind of the same pager before adding the next one.
     */
    private val bannerPageListeners = HashMap<RtlViewPager, MyWorldBannerPageChangeListener>()
    /**
     * Created with the no-argument Handler constructor, which binds it to the looper of the thread
     * that builds the adapter. cancelCallbacks removes callbacks from it and does nothing while it
     * is null.
     */
    var handler: Handler? = Handler()
        private set

    /**
     * Companion values are shared by every adapter instance and outlive any single one, so a new
     * adapter starts with whatever the last one left.
     */
    companion object {
        /**
         * Set by handleStartGameClick and handleGameInfoClick to the matching start event name and
         * cleared by handleExitGameClick; getVersionNumber maps it to a game mode label.
         */
        var default_event: String = ""
            private set
        var currentEvent: String = ""

        /**
         * The share text of the audio widget. Built through a StringBuilder; it is a var, so other
         * code may replace it at run time.
         */
        var shareTextStore: String = StringBuilder()
            .append("Listen to this audio on the app - app.example ")
            .toString()

        // Shareable text of the today game widget, set while binding it.
        var shareableText = ""
        var widgetText: String = ""
            private set

        /** The mode of the tic-tac-toe row's running match (computer or two players), "" when none runs. */
        fun getVersionNumber(): String = when (default_event) {
            // Matches the value handleStartGameClick stores, so a computer match started from the
            // game row reports the computer game label.
            AnalyticsEvents3.getcarousel_GameStarted() -> AnalyticsEvents3.getComputerGame()
            // Matches the value handleGameInfoClick stores; that handler sets it before
            // startPlayerGame's callback has answered, so this label can be returned even when the
            // board never opened.
            AnalyticsEvents3.getcarousel_GamePlayerStarted() -> AnalyticsEvents3.getTwoPlayerGame()
            else -> ""
        }
    }



    /**
     * Closure that receives this adapter; it is handed to every BannerPagerAdapter that
     * bindCarousel builds, and because it is initialised here to a new object the non-null
     * assertion there always holds.
     */
    private val bannerClickListener: WidgetBannerClickListener? = MyWorldMultiListAdapterWidgetBannerClickListenerClosure(this)
    private val adClickListener: WidgetAdClickListener? = MyWorldMultiListAdapterWidgetAdClickListenerClosure(this)

    /**
     * Copies each carousel field that passes Tools.isValidValue into a new tile, moving
     * pageDescription and pageTitle into the zero-rated fields and title into tileName; fields
     * that fail the check keep the TilesListItem defaults. It always returns a new item, which
     * onGameClick and onDiscountItemClick pass to the activity and to their loggers.
     */
    internal fun buildTileFromCarousel(detailModel: WidgetCarousalModel): TilesListItem {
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
        // The carousel title becomes tileName, which the click handlers require to be valid before
        // they send a data-sourcing request.
        if (Tools.isValidValue(detailModel.title)) {
            tileItem.tileName = detailModel.title
        }
        if (Tools.isValidValue(detailModel.partnerId)) {
            tileItem.partnerId = detailModel.partnerId
        }

        // Deeplink params and URL need only be non-null, not valid, so a value the checks above
        // would reject is still copied here.
        if (detailModel.deeplinkParams != null) {
            tileItem.deeplinkParams = detailModel.deeplinkParams
        }
        if (detailModel.deeplinkUrl != null) {
            tileItem.deeplinkUrl = detailModel.deeplinkUrl
        }

        return tileItem
    }

    /**
     * Same mapping as buildTileFromCarousel for an ad-space model, minus partner id, deeplink
     * params and deeplink URL, which keep the TilesListItem defaults.
     */
    internal fun buildTileFromAd(adModele: AdSpaceModel): TilesListItem {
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
     * Turns a whole widget row into a tile for the games, discount and custom-tile header clicks:
     * widgetHeading becomes tileName, the other fields are copied under the same validity checks
     * as in buildTileFromCarousel, and deeplink params and URL need only be non-null.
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
        // Copied without any validity check; the games header handlers then overwrite it with 0 on
        // the returned tile, while the discount and custom-tile handlers pass it on as copied.
        tileItem.gameOpenFromMenu = widgetModel.isGameOpenFromMenu
        if (widgetModel.deeplinkParams != null) {
            tileItem.deeplinkParams = widgetModel.deeplinkParams
        }
        if (widgetModel.deeplinkUrl != null) {
            tileItem.deeplinkUrl = widgetModel.deeplinkUrl
        }

        return tileItem
    }

    /**
     * Only logs a click for the game row last bound; no view state changes, and nothing is logged
     * while no game row has been bound.
     */
    private fun handleErrorRetryClick(view: View?) {
        currentWidget?.let {
            eventLoggedCarousalClicked(it)
        }
    }

    /**
     * The error layout is hidden and the start layout shown before hideStartView runs on the
     * holder, then the click is logged against the last bound game row.
     */
    private fun handleRefreshGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.binding.errorLayout.root.setVisibility(View.GONE)
        holder.binding.gameStartLayout.root.setVisibility(View.VISIBLE)
        holder.hideStartView()
        currentWidget?.let {
            eventLoggedCarousalClicked(it)
        }
    }

    /**
     * Switches from the start layout to the board and starts a computer match with argument 1,
     * then records the computer start event in default_event so getVersionNumber reports that
     * mode.
     */
    private fun handleStartGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.binding.gameStartLayout.root.setVisibility(View.GONE)
        holder.binding.gameBoardLayout.root.setVisibility(View.VISIBLE)
        holder.playComputerGame(1)
        default_event = AnalyticsEvents3.getcarousel_GameStarted()
        doAsync {
        }
    }

    /**
     * Asks the holder for a two-player game; the board replaces the start layout only when the
     * callback reports true. default_event is set straight away, whatever the callback later
     * reports.
     */
    private fun handleGameInfoClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.startPlayerGame { isOnline: Boolean ->
            if (isOnline) {
                holder.binding.gameStartLayout.root.setVisibility(View.GONE)
                holder.binding.gameBoardLayout.root.setVisibility(View.VISIBLE)
            }
        }
        default_event = AnalyticsEvents3.getcarousel_GamePlayerStarted()
        doAsync {
        }
    }

    /**
     * Returns the row to its start layout and resets the holder's scores; default_event is left as
     * it was.
     */
    private fun handleCloseGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.binding.gameStartLayout.root.setVisibility(View.VISIBLE)
        holder.binding.gameBoardLayout.root.setVisibility(View.GONE)
        holder.resetScores()
    }

    /**
     * Only stops the match through the holder; layouts and default_event stay as they are.
     */
    private fun handleRestartGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.stopGame()
    }

    /**
     * Returns to the start screen and clears default_event, so getVersionNumber then falls through
     * to its empty result.
     */
    private fun handleExitGameClick(holder: TodayGameRecyclerViewHolder, view: View?) {
        holder.showStartScreen()
        default_event = ""
    }

    /**
     * Lays out the banner pager and queues its first view log. With more than one page the pager
     * gets a slight negative page margin and unclipped padding of 90 on the leading side, so the
     * next page shows beside the current one; with a single page the padding is reset to zero. The
     * list must be non-empty, which bindCarousel checks before calling. Example: three banners in
     * a left-to-right layout give left padding 90, and a view log unless the first title is in
     * cachedTitles.
     */
    private fun setupDynamicBanner(viewPager: RtlViewPager, list: ArrayList<WidgetCarousalModel>) {
        if (list.size > 1) {
            // setPageMargin takes pixels; -16 makes neighbouring pages overlap slightly, and
            // turning off clipToPadding lets the padded area draw the next page.
            viewPager.setPageMargin(-16)
            viewPager.setClipToPadding(false)

            // sets different padding in case of right to left
            if (LanguageHelper.isRtl(activity)) {
                // In right-to-left layouts the gap goes on the right; if neither language helper
                // returns true the padding is left as it was.
                viewPager.setPadding(0, 0, 90, 0)
            } else if (LanguageHelper.isLtr(activity)) {
                viewPager.setPadding(90, 0, 0, 0)
            }

            // The first title gates the log: a null title or one already in cachedTitles sends
            // nothing. The closure runs off the main thread and reads primaryWidgetModel at that
            // time.
            if (list[0]?.title != null && !containsTitle(list[0]?.title!!)) {
                doAsync(task = MyWorldMultiListAdapterSetDynamicBannerScrollListenerClosure(list, this))
            }
        } else {
            // sets different padding in case of right to left
            if (LanguageHelper.isRtl(activity)) {
                // Both directions reset to zero, which clears padding a recycled pager may still
                // carry from a multi-page bind.
                viewPager.setPadding(0, 0, 0, 0)
            } else if (LanguageHelper.isLtr(activity)) {
                viewPager.setPadding(0, 0, 0, 0)
            }
            // A single banner is logged through a separate logger and without the cachedTitles
            // check.
            if (list[0]?.title != null) {
                doAsync(task = MyWorldSingleBannerViewLogger(list, this))
            }
        }

        // The listener added by an earlier call for the same pager is removed before a new one is
        // added, so each pager has one page-change listener at a time.
        bannerPageListeners[viewPager]?.let { viewPager.removeOnPageChangeListener(it) }
        // Built with this adapter, the pager and this bind's list, so page changes see the current
        // items; it is recorded per pager for removal on the next bind.
        val pageListener = MyWorldBannerPageChangeListener(this, viewPager, list)
        bannerPageListeners[viewPager] = pageListener
        viewPager.addOnPageChangeListener(pageListener)
    }

    // copies the response fields that hold a valid value into a widget model
    internal fun createWidgetModel(dynamicMode: WidgetMainResponseList): WidgetModel {
        // Every field is copied only when Tools.isValidValue accepts it, so rejected ones keep
        // WidgetModel defaults; widgetTypeFormated lands in widgetType and widgetTitle in title.
        // The result is what the banner, games, discount and custom-tile holders store in the four
        // widget-model fields.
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
        // pageDescription is copied twice, into description here and into pageDescription further
        // down.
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
            // Unlike the tile builders, deeplink URL and params must pass Tools.isValidValue here,
            // not only be non-null.
            model.deeplinkParams = dynamicMode.deeplinkParams
        }
        return model
    }

    /**
     * Sends the text through a plain-text ACTION_SEND intent. resolveActivity is checked first
     * because startActivity throws ActivityNotFoundException when no app can take the intent; in
     * that case the click does nothing. A null text is still put as the extra.
     */
    private fun shareQuote(shareDailyQuote: String?) {
        val intent = Intent()
        intent.setAction("android.intent.action.SEND")
        intent.putExtra("android.intent.extra.TEXT", shareDailyQuote)
        intent.setType("text/plain")
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    /**
     * Method to map carousel widgets to model
     * @param carouselWidgetList array list of carousel
     * @return array list of carousel model
     */
    fun mapCarouselWidgets(carouselWidgetList: List<CarouselWidgetList>?): List<WidgetCarousalModel> {
        // Returns a new list that keeps input order and skips null entries; a null or empty input
        // gives an empty list, never null. Several source names differ from the model's: priotity
        // becomes priority, dialorCode dialerCode, pageTitleCarousal pageTitle and deeplink_params
        // deeplinkParams. Example: entries A, null, B give two models, for A and B.
        val listWidgetCarousal: ArrayList<WidgetCarousalModel> = ArrayList<WidgetCarousalModel>()
        if (carouselWidgetList != null && carouselWidgetList.size > 0) {
            val listWidgetSize = carouselWidgetList.size;
            for (i in 0 until listWidgetSize) {
                if (carouselWidgetList[i] != null) {
                    val carousalModel = WidgetCarousalModel()
                    if (Tools.isValidValue((carouselWidgetList[i])?.title)) {
                        carousalModel.title = (carouselWidgetList[i])?.title
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.description)) {
                        carousalModel.description = (carouselWidgetList[i])?.description
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.mainImage)) {
                        carousalModel.mainImage = (carouselWidgetList[i])?.mainImage
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.smallImage)) {
                        carousalModel.smallImage = (carouselWidgetList[i])?.smallImage
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.priotity)) {
                        carousalModel.priority = (carouselWidgetList[i])?.priotity
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.redirectionType)) {
                        carousalModel.redirectionType = (carouselWidgetList[i])?.redirectionType
                    }
                    if (Tools
                            .isValidValue((carouselWidgetList[i])?.deeplinkIdentifier)
                    ) {
                        carousalModel.deeplinkIdentifier =
                            (carouselWidgetList[i])?.deeplinkIdentifier
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.webUrl)) {
                        carousalModel.webUrl = (carouselWidgetList[i])?.webUrl
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.isZeroRated)) {
                        carousalModel.isZeroRated = (carouselWidgetList[i])?.isZeroRated
                    }
                    if (Tools
                            .isValidValue(carouselWidgetList[i]?.pageTitleCarousal)
                    ) {
                        carousalModel.pageTitle = carouselWidgetList[i]?.pageTitleCarousal
                    }
                    if (Tools
                            .isValidValue(carouselWidgetList[i]?.pageDescription)
                    ) {
                        carousalModel.pageDescription = carouselWidgetList[i]?.pageDescription
                    }
                    if (Tools.isValidValue((carouselWidgetList[i])?.dialorCode)) {
                        carousalModel.dialerCode = (carouselWidgetList[i])?.dialorCode
                    }
                    if (Tools.isValidValue(carouselWidgetList[i]?.deeplinkUrl)) {
                        carousalModel.deeplinkUrl = carouselWidgetList[i]?.deeplinkUrl
                    }
                    if (Tools.isValidValue(carouselWidgetList[i]?.deeplink_params)) {
                        carousalModel.deeplinkParams = carouselWidgetList[i]?.deeplink_params
                    }
                    listWidgetCarousal.add(carousalModel)
                }
            }
        }

        return listWidgetCarousal
    }

    /**
     * Method gets the list of dashboard tiles in list format
     * @return returns list of dashboard tiles items
     */
    fun getTilesList(): ArrayList<TilesListItem>? {
        // Returns the list held by AppStateHolder only when it is non-null and has at least one
        // tile; an empty list comes back as null, so callers need check only for null.
        if (AppStateHolder.getInstance().getDashboardTiles() != null) {
            val dashTilesList: ArrayList<TilesListItem>? =
                AppStateHolder.getInstance().getDashboardTiles()
            if (dashTilesList!!.size > 0) {
                return AppStateHolder.getInstance().getDashboardTiles()!!
            }
        }
        return null
    }

    /**
     * Method to check duplication of widget in list
     * @param title title of widget
     * @return boolean true or false depending on check of duplicate item if it exist or not
     */
    fun containsTitle(title: String): Boolean {
        // Linear scan with exact, case-sensitive equality; an empty list gives false. Example:
        // with "Offer" cached, "offer" is not found.
        if (cachedTitles != null && cachedTitles!!.size > 0) {
            for (i in cachedTitles!!.indices) {
                if (cachedTitles!![i] != null && cachedTitles!![i] == title) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Carousal Click implementation
     * @param gameItem carousal model
     */
    override fun onGameClick(gameItem: WidgetCarousalModel) {
        // Handles a tap on a game card: builds a tile from the card, sets gameOpenFromMenu to 0
        // and opens its screen when the host is MyWorldActivity, then queues the click log and,
        // when both tile name and redirection type are valid, a data-sourcing request. Exceptions
        // in the logging part are swallowed, after the screen has already been opened.
        val dashItem: AtomicReference<TilesListItem?> =
            AtomicReference(buildTileFromCarousel(gameItem))
        if (dashItem.get() != null) {
            // Opening the screen needs a MyWorldActivity host; with any other host only the
            // logging and data-sourcing steps run.
            if (activity != null && activity is MyWorldActivity) {
                // Set on the tile before the activity sees it; buildTileFromCarousel leaves this
                // field at its default.
                dashItem.get()!!.gameOpenFromMenu = 0
                activity.checkRedirectionAndOpenScreen(dashItem.get()!!)
            }

            try {
                // The closure reads secondaryWidgetModel when it runs, so the log carries the
                // games row bound most recently, not necessarily the row this card came from.
                doAsync(task = MyWorldMultiListAdapterOnGameClickClosure(dashItem, this))
                if (Tools.isValidValue(dashItem.get()!!.tileName) && Tools
                        .isValidValue(dashItem.get()!!.redirectionType)
                ) {
                    // Reached only when both tileName and redirectionType pass Tools.isValidValue,
                    // so the non-null assertion on tileName holds.
                    DataSourcingApi.requestDataSourcing(
                        activity,
                        AnalyticsEvents.getDataSourcingName(),
                        dashItem.get()!!.redirectionType,
                        dashItem.get()?.tileName!!
                    )
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Discount/Bundle Click implementation
     * @param discountItem carousal model
     */
    override fun onDiscountItemClick(discountItem: WidgetCarousalModel) {
        // Same flow as onGameClick for discount cards, except gameOpenFromMenu is not reset and
        // the log closure reads tertiaryWidgetModel instead of secondaryWidgetModel.
        val dashItem: AtomicReference<TilesListItem?> =
            AtomicReference(
                buildTileFromCarousel(
                    discountItem
                )
            )
        if (dashItem.get() != null) {
            if (activity != null && activity is MyWorldActivity) {
                activity.checkRedirectionAndOpenScreen(dashItem.get()!!)
            }

            try {
                doAsync(task = MyWorldMultiListAdapterOnDiscountItemClickClosure(dashItem, this))
                if (Tools.isValidValue(dashItem.get()!!.tileName) && Tools
                        .isValidValue(dashItem.get()!!.redirectionType)
                ) {
                    DataSourcingApi.requestDataSourcing(
                        activity,
                        AnalyticsEvents.getDataSourcingName(),
                        dashItem.get()!!.redirectionType,
                        dashItem.get()?.tileName!!
                    )
                }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Method to setup recycler view which had the adapter of dynamic dashboard tiles
     * @param recyclerView instance of recycler view
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        // Picks a grid by tile count and attaches PrimaryTilesAdapter with this adapter as its
        // listener. Up to 6 tiles use 6 spans, 7 and 9 to 12 use 12, 8 uses 8, and each lookup's
        // spans add up to whole rows. Example: 7 tiles on 12 spans give a row of four 3-span tiles
        // and a row of three 4-span tiles. With no tiles nothing is set; with more than 12, no
        // layout manager is assigned here, so the RecyclerView keeps any it already has.
        var gridLayoutManager: CustomGridLayoutManager?
        val dashTilesList: AtomicReference<ArrayList<TilesListItem>?> = AtomicReference(getTilesList())
        if (dashTilesList.get() != null && dashTilesList.get()!!.size > 0) {
            // Span count and span sizes of the tiles depend on the number of tiles
            if (dashTilesList.get()!!.size <= 6) {
                // Six spans, which TileSpanLookup splits so every row is full for 1 to 6 tiles.
                gridLayoutManager = CustomGridLayoutManager(activity!!, 6)
                gridLayoutManager.spanSizeLookup = TileSpanLookup(dashTilesList)
            } else if (dashTilesList.get()!!.size == 7) {
                // Twelve spans, since both 3 and 4 divide 12, allowing a row of four and a row of
                // three.
                gridLayoutManager = CustomGridLayoutManager(activity!!, 12)
                gridLayoutManager.spanSizeLookup = SevenTileSpanLookup(dashTilesList)
            } else if (dashTilesList.get()!!.size == 8) {
                // Eight spans with 2 per tile, four tiles to a row.
                gridLayoutManager = CustomGridLayoutManager(activity!!, 8)
                gridLayoutManager.spanSizeLookup = EightTileSpanLookup(dashTilesList)
            } else if (dashTilesList.get()!!.size > 8 && dashTilesList.get()!!.size <= 12) {
                // Twelve spans for 9 to 12 tiles; ElevenTileSpanLookup handles all four counts.
                gridLayoutManager = CustomGridLayoutManager(activity!!, 12)
                gridLayoutManager.spanSizeLookup = ElevenTileSpanLookup(dashTilesList)
            } else {
                gridLayoutManager = null
            }
            if (gridLayoutManager != null) {
                // Scrolling is turned off on the grid, which sits inside the outer My World list.
                gridLayoutManager.setScrollEnabled(false)
                recyclerView.layoutManager = gridLayoutManager
            }
            // The adapter is attached only when the host is MyWorldActivity; with another host the
            // grid gets a layout manager but no tiles.
            if (activity != null && activity is MyWorldActivity) {
                recyclerView.adapter = PrimaryTilesAdapter(
                    dashTilesList.get()!!,
                    activity,
                    this
                )
            }
        }
    }

    /**
     * Maps widgetTypeFormated to a row code: weather 1, daily quotes 2, jokes 4, recipe 5, market
     * 6, horoscope 7, audio 8, game 9, banner 10, game carousel 11, discounts 12, button grid 13,
     * anything else -1, which onCreateViewHolder turns into the dummy row. Codes 1, 2, 4, 5 and 10
     * to 13 ignore case; 6 to 9 need an exact match, so "SPECIFIC_WIDGET_FOR_MARKET" gives -1
     * while "GENERIC_CAROUSEL_WIDGET_BANNER" gives 10. A null item matches nothing and gives -1,
     * and code 3 is never produced.
     */
    override fun getItemViewType(position: Int): Int {
        return if (widgetList?.get(position)?.widgetTypeFormated.equals("specific_widget_for_weather", ignoreCase = true))
            1
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("specific_widget_for_daily_quotes", ignoreCase = true))
            2
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("specific_widget_for_today_jokes", ignoreCase = true))
            4
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("specific_widget_for_today_recipe", ignoreCase = true))
            5
        else if (widgetList?.get(position)?.widgetTypeFormated == "specific_widget_for_market")
            6
        else if (widgetList?.get(position)?.widgetTypeFormated == "specific_widget_for_horoscope")
            7
        else if (widgetList?.get(position)?.widgetTypeFormated == "specific_widget_for_audio")
            8
        else if (widgetList?.get(position)?.widgetTypeFormated == "specific_widget_for_game")
            9
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("generic_carousel_widget_banner", ignoreCase = true))
            10
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("generic_carousel_widget_games", ignoreCase = true))
            11
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("generic_carousel_widget_Discounts", ignoreCase = true))
            12
        else if (widgetList?.get(position)?.widgetTypeFormated.equals("button_grid_widget", ignoreCase = true))
            13
        else
            -1



    }

    /**
     * Method to remove the scheduled callbacks in delay posted to [handler]
     * @param widgetId id of the widget whose callbacks are removed
     */
    fun cancelCallbacks(widgetId: String){
        // Removes from handler only the runnable stored under widgetId; other widgets' callbacks
        // and the map entry stay. Nothing happens when handler is null, the id is invalid or the
        // map is empty, and any exception is printed rather than thrown.
        try {
            if (handler != null && Tools.isValidValue(widgetId) && pendingRunnables != null && pendingRunnables!!.size > 0) {
                for (key in pendingRunnables!!.keys) {
                    if (Tools
                            .isValidValue(key) && pendingRunnables!!.get(key) != null && key == widgetId
                    )
                        handler?.removeCallbacks(pendingRunnables!!.get(key)!!)
                }
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }


    /**
     * Called to display the view in the RecyclerView.
     *
     * @param viewHolder The ViewHolder for the view to display.
     * @param position   The position of the view in the adapter.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Casts the holder by the same code onCreateViewHolder used, so the two tables must stay
        // in step; a mismatch throws ClassCastException, which the catch prints while the row
        // keeps its earlier content. Codes 11, 12 and 13 assert the item is non-null. Code -1
        // binds nothing, and code 9 has no bind method of its own, so its wiring sits inline
        // below.
        try {


            val viewType = getItemViewType(position)
            if (viewType ==1) {
                (viewHolder as WeatherViewHolder).bindWeather(widgetList?.get(position))
            }else if (getItemViewType(position) ==2) {
                (viewHolder as DailyQuoteViewHolder).bindDailyQuote(widgetList?.get(position))
            }else if (getItemViewType(position) ==4) {
                (viewHolder as JokeViewHolder).bind(widgetList?.get(position))
            }else if (getItemViewType(position) ==5) {
                (viewHolder as RecipeViewHolder).bindRecipeModel(widgetList?.get(position))
            }else if (getItemViewType(position) ==6) {
                (viewHolder as MarketViewHolder).bind(widgetList?.get(position))
            }else if (getItemViewType(position) ==7) {
                (viewHolder as HoroscopeRecyclerViewHolder).bind(widgetList?.get(position))
            }else if (getItemViewType(position) ==8) {
                (viewHolder as TodayAudioRecyclerViewHolder).updateModel(widgetList?.get(position))
            }else if (getItemViewType(position) ==10) {
                (viewHolder as BannerViewHolder).bindCarousel(widgetList?.get(position))
            }else if (getItemViewType(position) ==11) {
                (viewHolder as GamesRecyclerViewHolder).setGamesDetail(widgetList?.get(position)!!)
                // The games carousel row also hands its shareable text to the game holder created
                // most recently, if any, so that holder shares the text of whichever games row
                // bound last.
                val widgetShareableText = widgetList?.get(position)?.widgetShareableText
                if (widgetShareableText != null) {
                    todayGameHolder?.setShareText(widgetShareableText)
                }
            }else if (getItemViewType(position) ==12) {
                (viewHolder as DiscountRecyclerViewHolder).bind(widgetList?.get(position)!!)
            }else if (getItemViewType(position) ==13) {
                (viewHolder as CustomTilesRecyclerViewHolder).bind(widgetList?.get(position)!!)
            } else if(getItemViewType(position) ==9){
                val holder = viewHolder as TodayGameRecyclerViewHolder

                // Only a non-null game item updates currentWidget, logs the view and overwrites
                // the shared companion shareableText, which setGamesDetail also writes, so the
                // last bind of either row decides the text.
                if(widgetList!=null && widgetList!!.size>=position && widgetList?.get(position)!=null) {
                    currentWidget = widgetList!![position]
                    eventLoggedCarousalViewed(currentWidget)
                    if (Tools.isValidValue(widgetList?.get(position)?.widgetShareableText))
                        shareableText = widgetList?.get(position)?.widgetShareableText!!
                }

                // A heading that fails Tools.isValidValue leaves the previous text on a recycled
                // holder.
                if (Tools.isValidValue(widgetList?.get(position)?.widgetHeading))
                    holder.binding.tvWidgetHeading.text = widgetList?.get(position)?.widgetHeading

                holder.setIsRecyclable(true)

                val adapter=this

                // All seven game listeners are set again on every bind and capture this holder, so
                // they act on the holder now showing the row; retry and refresh log against
                // currentWidget rather than a captured item.
                holder.binding.tabOne.rlLayout.setOnClickListener { view -> handleErrorRetryClick(view) }
                holder.binding.tabOne.icOne.setOnClickListener { view -> handleRefreshGameClick(holder, view) }
                holder.binding.tabTwo.rlLayout2.setOnClickListener { view -> handleStartGameClick(holder, view) }
                holder.binding.tabTwo.icTwo.setOnClickListener { view -> handleGameInfoClick(holder, view) }
                holder.binding.tabThree.rlLayout3.setOnClickListener { view -> handleCloseGameClick(holder, view) }
                holder.binding.tabThree.icI.setOnClickListener { view -> handleRestartGameClick(holder, view) }
                holder.binding.tabThree.tvI.setOnClickListener { view -> handleExitGameClick(holder, view) }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to
     * represent an item.
     *
     * @param viewGroup The ViewGroup for the recycler view call.
     * @param viewType  The view type of the new View.
     * @return The ViewHolder for the new View.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Inflates each row with the activity as context and attachToRoot false, as RecyclerView
        // expects, then wraps it in the holder for that code. Any code without a case, including
        // -1, gets the dummy row.
        val mContext = activity
        when (viewType) {
            1 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_weather_item, viewGroup, false)

                return WeatherViewHolder(view)
            }
            2 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_daily_quote_item, viewGroup, false)

                return DailyQuoteViewHolder(view)
            }
            4 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_today_joke_item, viewGroup, false)
                return JokeViewHolder(view)
            }
            5 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_today_recipe_item, viewGroup, false)
                return RecipeViewHolder(view)
            }
            6 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_markete_item, viewGroup, false)
                return MarketViewHolder(view)
            }
            7 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_horoscope_item, viewGroup, false)
                return HoroscopeRecyclerViewHolder(view)
            }
            8 -> {

                val view = LayoutInflater.from(mContext).inflate(R.layout.view_my_world_audio_item, viewGroup, false)

                return TodayAudioRecyclerViewHolder(view)
            }
            9 -> {
                // The game row uses a generated view binding instead of a layout id; the holder
                // takes the binding and the activity, and onBindViewHolder reaches the sub-layouts
                // through holder.binding.
                val binding:ViewMyWorldGameItemBinding=ViewMyWorldGameItemBinding.inflate(LayoutInflater.from(mContext),viewGroup,false)
                val viewHolder = TodayGameRecyclerViewHolder(binding,activity)
                // Only the newest game holder is remembered; with two game rows the games carousel
                // bind reaches only the later one.
                todayGameHolder = viewHolder
                return viewHolder
            }
            10 -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.view_dynamic_dashboard_scrollable_banner, viewGroup, false)
                return BannerViewHolder(view)
            }
            11 -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.view_dynamic_dashboard_games_recycler, viewGroup, false)
                return GamesRecyclerViewHolder(view)
            }
            12 -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.view_dynamic_dashboard_discount_view, viewGroup, false)
                return DiscountRecyclerViewHolder(view)
            }
            13 -> {
                val view =
                    LayoutInflater.from(mContext).inflate(R.layout.view_dynamic_dashboard_custome_tiles, viewGroup, false)
                return CustomTilesRecyclerViewHolder(view)
            }
            else -> {
                // Fallback for unknown types, so an unrecognised widget still takes a row slot
                // instead of failing creation.
                val view = LayoutInflater.from(mContext).inflate(R.layout.view_item_myworldlist_dummy, viewGroup, false)

                return DummyViewHolder(view)
            }
        }
    }

    /**
     * Handles a tile tap: opens the tile's screen and queues a menu-click log off the main thread;
     * outside MyWorldActivity neither happens, and an exception while queuing is swallowed.
     */
    override fun onTileClick(tilesListItem: TilesListItem) {
        if (activity != null && activity is MyWorldActivity) {
            activity.checkRedirectionAndOpenScreen(tilesListItem)
            try {
                doAsync(task = MyWorldMultiListAdapterOnTileClickClosure(tilesListItem))
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     *
     *
     * [Adapter] implementations should subclass ViewHolder and add fields for caching
     * potentially expensive [View.findViewById] results.
     */

    inner class DummyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * Binds the weather card. The Islamic date and today's date are worked out once when the
     * holder is created, and the click listeners set here read the model from the latest bind;
     * before the first bind their click log does nothing, since the click closure ignores a null
     * model.
     */
    inner class WeatherViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        private var model: WidgetMainResponseList? = null
        init {
             updateIslamicDate()
            // Profile picture and welcome title both open the account screen with argument 1 and
            // log a click; the wrapper tap only logs.
            item.findViewById<CircleImageView>(R.id.iv_weather_profile_pic)?.setOnClickListener {
                (activity as MyWorldActivity).goToMyAccount(1)
                eventLoggedCarousalClicked(model)
            }

            item.findViewById<JazzBoldTextView>(R.id.tv_weather_welcome_title)?.setOnClickListener {
                (activity as MyWorldActivity).goToMyAccount(1)
                eventLoggedCarousalClicked(model)
            }

            item.findViewById<ConstraintLayout>(R.id.weatherWrapper)?.setOnClickListener {
                eventLoggedCarousalClicked(model)
            }
        }



        /**
         * A null model is ignored, leaving the card as the previous bind left it; otherwise the
         * model is stored for the click listeners before the views are filled and the view is
         * logged.
         */
        fun bindWeather(weatherModel: WidgetMainResponseList?) {
            weatherModel?.let {

                this.model = weatherModel
                convertMillitoDate(weatherModel)
                eventLoggedCarousalViewed(weatherModel)
            }
        }

        /**
         * Two passes: a case-sensitive table maps the icon key to a drawable; then, when the key
         * and both sun times are valid, a key equal to "clear" in any case, or one containing
         * "PartlyCloudy" in any case, or a condition text containing "Partly Cloudy", is replaced
         * by a day or night drawable chosen from Tools.getDayOrNight. Example: "partlyCloudy
         * (day)" first maps to ic_partlyclouded, but it contains "PartlyCloudy" ignoring case, so
         * with valid sun times an answer other than "Day" turns it into ic_partly_clouded_night.
         */
        private fun getWeatherIconRes(
            weatherIconCondition: String?,
            weatherCondition: String?,
            sunRise: String?,
            sunSet: String?,
        ): Int {
            val tools = Tools
            // Default when the key is invalid or not in the table.
            var weatherIcon = R.drawable.ic_na_default
            if (tools.isValidValue(weatherIconCondition)) {
                when (weatherIconCondition) {
                    "sunnyIcon" -> weatherIcon = R.drawable.ic_sun
                    "moonIcon" -> weatherIcon = R.drawable.ic_moon
                    "cloudy" -> weatherIcon = R.drawable.ic_cloud
                    "fog" -> weatherIcon = R.drawable.ic_fugycloud
                    "fogCloudy" -> weatherIcon = R.drawable.ic_fugycloud
                    "hail" -> weatherIcon = R.drawable.ic_hailstrom
                    "thunderstorm" -> weatherIcon = R.drawable.thunderstorm_new
                    "rainy" -> weatherIcon = R.drawable.weather_rainy
                    "snow" -> weatherIcon = R.drawable.ic_snow
                    "hailStorm" -> weatherIcon = R.drawable.ic_hailstrom
                    "windStorm" -> weatherIcon = R.drawable.ic_windstrom
                    "partlyCloudyDay" -> weatherIcon = R.drawable.ic_partlyclouded
                    "partlyCloudyNight" -> weatherIcon = R.drawable.ic_partly_clouded_night
                    "partlyCloudy (night)" -> weatherIcon = R.drawable.ic_partly_clouded_night
                    "partlyCloudy (day)" -> weatherIcon = R.drawable.ic_partlyclouded
                    "clear (day)" -> weatherIcon = R.drawable.ic_sun
                    "clear (night)" -> weatherIcon = R.drawable.ic_moon
                }

            }
            if (tools.isValidValue(weatherIconCondition) && tools.isValidValue(sunRise) && tools.isValidValue(
                    sunSet
                )
            ) {
                if (weatherIconCondition!!.equals("clear", true)) {
                    val dayOrNight = tools.getDayOrNight(sunRise!!, sunSet!!)
                    // An invalid day-or-night answer falls back to the moon icon.
                    weatherIcon =
                        if (tools.isValidValue(dayOrNight)) if (dayOrNight.equals(
                                "Day",
                                true
                            )
                        ) com.galbenia.jazzworld.R.drawable.ic_sun else com.galbenia.jazzworld.R.drawable.ic_moon else com.galbenia.jazzworld.R.drawable.ic_moon
                } else if (weatherIconCondition.contains(
                        "PartlyCloudy",
                        true
                    ) || weatherCondition?.contains("Partly Cloudy", true) == true
                ) {
                    // The key itself must still be valid to reach this branch, even when only the
                    // condition text mentions partly cloudy.
                    val dayOrNight = tools.getDayOrNight(sunRise!!, sunSet!!)
                    weatherIcon =
                        if (tools.isValidValue(dayOrNight)) if (dayOrNight.equals(
                                "Day",
                                true
                            )
                        ) com.galbenia.jazzworld.R.drawable.ic_partlyclouded else com.galbenia.jazzworld.R.drawable.ic_partly_clouded_night else com.galbenia.jazzworld.R.drawable.ic_partly_clouded_night
                }
            }
            return weatherIcon
        }

        /**
         * Makes sure a saved date configuration exists, then parses it as JSON. A non-empty date
         * list from the saved dashboard data replaces the parsed list, and the entries are scanned
         * for one whose currentMatchingDay equals today written as two-digit day, two-digit month
         * and four-digit year separated by slashes. Any failure in that part is printed and does
         * not stop the date text below.
         */
        private fun updateIslamicDate() {
            val tools = Tools
            // Load saved date configuration or fetch from key lookup
            val preferences = AppPreferences.instance
            // Only an invalid saved value is replaced, so once a valid configuration is stored the
            // KeyLookup value is not read again.
            if (!tools.isValidValue(preferences.getIslamicDateConfig())) {
                preferences.setIslamicDateConfig(KeyLookup.lookup("islamicDateConfig"))
            }

            if (tools.isValidValue(preferences.getIslamicDateConfig())) {
                try {
                    val islamicDatesResponse = Gson().fromJson(
                        preferences.getIslamicDateConfig(), FirebaseDatesResponse::class.java
                    )
                    val currentDate = Calendar.getInstance().time
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                    val currentMatchingDay = dateFormat.format(currentDate)

                    // Dates from the dashboard data, when present, take priority over the list in
                    // the stored configuration.
                    if (preferences.dashboardData?.islamicConfigurations?.islamicDateConfig?.dateList?.size != null
                        && preferences.dashboardData?.islamicConfigurations?.islamicDateConfig?.dateList?.size!! > 0
                    ) {
                        islamicDatesResponse?.dateList =
                            preferences.dashboardData?.islamicConfigurations?.islamicDateConfig?.dateList?.toMutableList()
                        Log.e("TTT", islamicDatesResponse?.dateList.toString())
                    }

                    if (islamicDatesResponse?.dateList != null && !islamicDatesResponse.dateList.isNullOrEmpty()) {
                        val size = islamicDatesResponse.dateList!!.size
                        for (i in 0 until size) {
                            val dateModel = islamicDatesResponse.dateList!![i]
                            // Matching is exact string equality, so an entry written without
                            // leading zeros never matches.
                            if (dateModel.currentMatchingDay != null && dateModel.currentMatchingDay!! == currentMatchingDay) {
                                // Determine English and Urdu dates based on language preference
                                val dates =
                                    if (LanguageHelper.isUrdu(activity)) {
                                        dateModel.islamicEnglishDate
                                    } else if (dateModel.islamicUrduDate != null) {
                                        dateModel.islamicUrduDate!!.trim().split(" ")
                                    } else null
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Format and display current date
            try {
                // Without a locale argument the month name follows the device's default locale;
                // the text is set once, when the holder is created.
                val sdf = SimpleDateFormat("dd MMMM yyyy")
                val date = Calendar.getInstance().time
                val dateText = sdf.format(date)
                itemView.findViewById<JazzRegularTextView>(R.id.tv_weather_date)?.text = dateText
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Fills the whole weather card: profile image, welcome name, weather icon, condition,
         * temperature, powered-by line, city, background and last-sync time. Most parts are
         * touched only when their value passes Tools.isValidValue, so an invalid value leaves what
         * a recycled holder showed; the icon and the sync time are hidden instead.
         */
        private fun convertMillitoDate(model: WidgetMainResponseList?) {
            val tools = Tools
            // Load and display user profile image
            if (tools.isValidValue(DataManager.instance.userData?.profileImage)) {
                // Profile image and name come from DataManager's user data, not from the widget
                // row.
                tools.loadImageWithPlaceholder(
                    activity,
                    DataManager.instance.userData?.profileImage!!,
                    itemView.findViewById<CircleImageView>(R.id.iv_weather_profile_pic)!!,
                    R.drawable.user_pic_2
                )
            }

            // Display user's first name in welcome message
            if (tools.isValidValue(DataManager.instance.userData?.name)) {
                // Only the first space-separated word of the user's name is shown, between
                // "Welcome " and "!".
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_welcome_title)?.text =
                    "Welcome ${DataManager.instance.userData?.name?.split(" ")?.get(0) ?: ""}!"
            }

            // Display weather condition icon
            if (tools.isValidValue(model?.weatherConditionIcon)) {
                // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not
                // shift when no icon key arrives.
                itemView.findViewById<AppCompatImageView>(R.id.iv_weather_icon)?.visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.iv_weather_icon)?.setImageResource(
                    getWeatherIconRes(
                        model?.weatherConditionIcon,
                        model?.weatherCondition,
                        model?.sunRise,
                        model?.sunSet
                    )
                )
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_weather_icon)?.visibility =
                    View.INVISIBLE
            }

            // Display weather condition based on language
            if (LanguageHelper.isUrdu(activity)) {
                // Urdu shows the Urdu condition text, other languages the default one; an invalid
                // value leaves the old text, with no fallback to the other language.
                if (tools.isValidValue(model?.weatherConditionUrdu)) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_weather_condition)?.text =
                        model?.weatherConditionUrdu
                }
            } else {
                if (tools.isValidValue(model?.weatherCondition)) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_weather_condition)?.text =
                        model?.weatherCondition
                }
            }

            // Display weather temperature
            if (tools.isValidValue(model?.weatherConditionTemp)) {
                // The degree sign is appended to the raw value, so "31" shows as "31°". The
                // powered-by line is shown or hidden only inside this branch, so without a
                // temperature it keeps its previous state.
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_condition_degree)?.text =
                    "${model?.weatherConditionTemp}\u00b0"
                if (tools.isValidValue(model?.widgetDescription)) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_powerby)?.visibility =
                        View.VISIBLE
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_powerby)?.text =
                        model?.widgetDescription
                } else {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_powerby)?.visibility =
                        View.GONE
                }
            }

            // Display city name (handle comma-separated format)
            if (tools.isValidValue(model?.weatherConditionCity)) {
                // Only the last comma-separated part is shown, trimmed: "Town, Region, Country"
                // shows "Country". If that last part fails Tools.isValidValue, the whole value is
                // shown trimmed instead.
                val cityNames = model?.weatherConditionCity?.split(",")
                if (cityNames != null && cityNames.isNotEmpty() && tools.isValidValue(cityNames[cityNames.size - 1])) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_condition_city)?.text =
                        cityNames[cityNames.size - 1].trim()
                } else {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_condition_city)?.text =
                        model?.weatherConditionCity?.trim()
                }
            }

            // Load weather background image
            val imageUrl = model?.widgetImage
            // Background image from the row; an invalid URL leaves the previous background.
            if (tools.isValidValue(imageUrl)) {
                tools.loadImageWithoutPlaceholder2(
                    activity, imageUrl!!,
                    itemView.findViewById<ImageView>(R.id.weather_bg)!!
                )

            }

            // Format and display last update time
            if (tools.isValidValue(model?.lastSync)) {
                // With a sync time the label view is hidden and the value view carries the whole
                // "Last updated: ..." text.
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update_lbl)!!.visibility =
                    View.GONE
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update)!!.visibility =
                    View.VISIBLE

                // Locale.US keeps the AM/PM marker in English whatever the device locale; a sync
                // time parsed to 15:45 shows "Last updated: 03:45 PM".
                val sdf = SimpleDateFormat("hh:mm a", Locale.US)
                try {
                    val dateString = model?.lastSync
                    if (tools.isValidValue(dateString)) {
                        // Parse original date and reformat
                        val originalFormat = DateUtils.getSourceFormat(dateString!!)
                        val targetFormat: DateFormat = sdf
                        var date: Date? = null
                        // DateUtils picks the source format for the string; when it returns null
                        // the text is left unchanged, and a ParseException is printed without
                        // clearing the view.
                        originalFormat?.let {
                            date = DateUtils.getSourceDate(dateString).let { sourceDate ->
                                it.parse(sourceDate)
                            }
                            val formattedDate = targetFormat.format(date!!)
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update)!!.text =
                                "Last updated: $formattedDate"
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else {
                // Hide update time if no sync time available
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update_lbl)!!.visibility =
                    View.GONE
                // Without a sync time both the label and value views are hidden.
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update)!!.visibility =
                    View.GONE
            }
        }

    }

    /**
     * Click and view logs run through doAsync so analytics calls stay off the main thread; a null
     * model is passed on and the closure then logs nothing.
     */
    private fun eventLoggedCarousalClicked(widgetModelList: WidgetMainResponseList?) {
        doAsync(task = MyWorldMultiListAdapterEventLoggedCarousalClickedClosure(widgetModelList))
    }

    private fun eventLoggedCarousalViewed(widgetModelList: WidgetMainResponseList?){
        doAsync(task = MyWorldMultiListAdapterEventLoggedCarousalViewedClosure(widgetModelList))
    }

    /**
     * Logs a view for one horoscope item by its own title and id, rather than by the row's first
     * carousel title.
     */
    internal fun eventsLoggedOfHoroScopeItemView(title:String?, widgetId:String?, widgetTypeFormated:String?, widgetHeading:String?){
        doAsync(task = MyWorldMultiListAdapterEventsLoggedOfHoroScopeItemViewClosure(title,widgetId,widgetTypeFormated,widgetHeading))
    }

    /**
     * Only swaps the list reference; RecyclerView is not told, so the caller must send a change
     * notification after it.
     */
    fun setWidgetList(listUpdate: List<WidgetMainResponseList>?) {
        widgetList = listUpdate
    }

    /**
     * Used to get the number of items in the list.
     *
     * @return The number of items in the bound data set.
     */
    override fun getItemCount(): Int {
        // The list must be set before RecyclerView asks for a count, since a null list makes the
        // assertion throw.
        return widgetList?.size!!
    }







    override fun onCardButtonClicked(listDate: Any?, pos: Int) {
    }

    override fun onCardNonButtonClicked(listDate: Any?) {
    }




    /**
     * ViewHolder for daily quotes widget.
     * */

    inner class DailyQuoteViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Model from the latest bind, read by both click listeners for logging; share content is
         * read from widgetList at the holder's current position instead.
         */
        private var dailyQuoteModel: WidgetMainResponseList? = null

        init {
            val shareCard = itemView.findViewById<ImageView>(R.id.iv_daily_quotes_share)
            shareCard?.setOnClickListener{
                // The row is read at adapterPosition at click time, so the share uses the item now
                // at this position.
                val isDailyQuote = widgetList?.get(adapterPosition)?.widgetTypeFormated
                    ?.equals(
                        "specific_widget_for_daily_quotes",
                        ignoreCase = true
                    ) == true
                // Nothing is shared unless the row is a daily-quote row with a first carousel item
                // whose description and subDescription are both valid; the click is logged in
                // every case.
                if (isDailyQuote) {
                    if (widgetList?.get(adapterPosition)?.carouselWidgetList != null && widgetList?.get(adapterPosition)?.carouselWidgetList?.size!! > 0) {
                        if (Tools
                                .isValidValue(widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.description) &&
                            Tools
                                .isValidValue(widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.subDescription)
                        ) {
                            // The shared text is the shareable text, a blank line, the quote, a
                            // new line, the writer, a blank line, then the download string. A null
                            // widgetShareableText is written out as empty text.
                            shareQuote(
                                (widgetList?.get(adapterPosition)?.widgetShareableText ?: "") + " \n\n" + widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.description + " \n" + widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.subDescription + "\n\n" + itemView.context.getString(
                                    R.string.download_title_url
                                )
                            )
                        }
                    }
                }

                eventLoggedCarousalClicked(this.dailyQuoteModel)
            }
            itemView.setOnClickListener {
                eventLoggedCarousalClicked(this.dailyQuoteModel)
            }
        }


        /**
         * Fills heading, quote, writer and image from the first carousel item, each only when
         * valid, so invalid parts keep what a recycled holder showed. The powered-by line shows
         * widgetDescription or is removed.
         */
        private fun renderDailyQuote(dailyQuoteModel: WidgetMainResponseList?) {
            /*
             * Rendering daily quote view.
             */
            val tools = Tools
            if (tools.isValidValue(dailyQuoteModel?.widgetHeading)) {
                val dailyQuoteHeading: JazzBoldTextView? = itemView.findViewById(R.id.tv_dailyQuote)
                dailyQuoteHeading?.text = dailyQuoteModel?.widgetHeading
            }

            if (dailyQuoteModel?.carouselWidgetList?.isNotEmpty() == true) {
                if (tools.isValidValue(dailyQuoteModel?.carouselWidgetList?.get(0)?.description)) {
                    val dailyQuoteHeadingText: JazzRegularTextView? =
                        itemView.findViewById(R.id.tv_dailyQuote_text)
                    dailyQuoteHeadingText?.text =
                        dailyQuoteModel?.carouselWidgetList?.get(0)?.description
                }

                if (tools.isValidValue(dailyQuoteModel?.carouselWidgetList?.get(0)?.subDescription)) {
                    val dailyQuoteHeadingWriter: JazzBoldTextView? =
                        itemView.findViewById(R.id.tv_dailyQuote_writer)
                    dailyQuoteHeadingWriter?.text =
                        dailyQuoteModel?.carouselWidgetList?.get(0)?.subDescription
                }
                if (tools.isValidValue(dailyQuoteModel?.carouselWidgetList?.get(0)?.mainImage)) {
                    val dailyQuoteImage: AppCompatImageView =
                        itemView.findViewById<AppCompatImageView>(R.id.iv_daily_quotes)!!
                    tools.loadImageWithoutPlaceholder2(
                        activity, dailyQuoteModel?.carouselWidgetList?.get(0)?.mainImage!!,
                        dailyQuoteImage
                    )
                }
            }

            // Reads widgetIsShareable from the list at the current position rather than from the
            // passed model; "1" in any case shows the icon, and INVISIBLE otherwise keeps the
            // header's size.
            if (widgetList?.get(adapterPosition)?.widgetIsShareable?.equals("1", ignoreCase = true) == true) {
                val dailyQuoteShareImage: ImageView? =
                    itemView.findViewById(R.id.iv_daily_quotes_share)
                dailyQuoteShareImage?.visibility = View.VISIBLE
            } else {
                val dailyQuoteShareImage: ImageView? =
                    itemView.findViewById(R.id.iv_daily_quotes_share)
                dailyQuoteShareImage?.visibility = View.INVISIBLE
            }
            if (tools.isValidValue(dailyQuoteModel?.widgetDescription)) {
                val powerByText: JazzRegularTextView? =
                    itemView.findViewById(R.id.tv_powerby_daily_quotes)
                powerByText?.visibility = View.VISIBLE
                val dailyQuotePoweredByText: JazzRegularTextView? =
                    itemView.findViewById(R.id.tv_powerby_daily_quotes)
                dailyQuotePoweredByText?.text = dailyQuoteModel?.widgetDescription
            } else {
                val powerByText: JazzRegularTextView? =
                    itemView.findViewById(R.id.tv_powerby_daily_quotes)
                powerByText?.visibility = View.GONE
            }
        }

        /**
         * A null model is ignored; otherwise it is stored before rendering so the click listeners
         * log the current item.
         */
        fun bindDailyQuote(dailyQuoteModel: WidgetMainResponseList?) {
            dailyQuoteModel?.let {
                this.dailyQuoteModel = dailyQuoteModel
                renderDailyQuote(dailyQuoteModel)
                eventLoggedCarousalViewed(dailyQuoteModel)
            }
        }


    }


    /**
     * Type string the joke share click compares against, ignoring case.
     */
    private val CAROUSEL_ID = "specific_widget_for_today_jokes"


    // Holder for the joke card: binds its data and handles the share and item clicks.
    inner class JokeViewHolder : RecyclerView.ViewHolder {
        private var mJokeComicModel: WidgetMainResponseList? = null

        /**
         * The share needs valid shareable text and a non-empty carousel whose first description is
         * valid; the text is the shareable text, a blank line, the joke, a blank line and the
         * download string. The click is logged whether or not anything was shared.
         */
        constructor(itemView: View) : super(itemView) {
            val todayJokesShare = itemView.findViewById<ImageView>(R.id.iv_today_jokes_share)
            todayJokesShare?.setOnClickListener {
                val isTodayJokes = widgetList?.get(adapterPosition)?.widgetTypeFormated.equals(CAROUSEL_ID,true)
                if (isTodayJokes) {
                    if (Tools.isValidValue(widgetList?.get(adapterPosition)?.widgetShareableText) &&
                        widgetList?.get(adapterPosition)!!.carouselWidgetList != null && widgetList?.get(adapterPosition)!!.carouselWidgetList!!.size > 0
                        && Tools.isValidValue(widgetList?.get(adapterPosition)!!.carouselWidgetList!![0].description)) {
                        shareQuote(
                            ((widgetList?.get(adapterPosition)!!.widgetShareableText) + "\n\n") + widgetList?.get(adapterPosition)!!.carouselWidgetList!![0].description + "\n\n" + itemView!!.context.getString(R.string.download_title_url)
                        )
                    }
                }
                eventLoggedCarousalClicked(mJokeComicModel)
            }

            itemView.setOnClickListener{
                eventLoggedCarousalClicked(mJokeComicModel)
            }
        }

        /**
         * Heading and joke text are set only when valid. For a non-empty carousel the emoji image
         * is loaded and shown when the first item has a valid image and removed otherwise; share
         * visibility and the powered-by line follow the same rules as the daily-quote card.
         */
        private fun bindContent(todayJokesModel: WidgetMainResponseList?) {

            if (Tools.isValidValue(todayJokesModel?.widgetHeading)) {
                (itemView.findViewById<JazzBoldTextView>(R.id.tv_today_jokes)!!)?.setText(todayJokesModel?.widgetHeading)
            }


            if (todayJokesModel?.carouselWidgetList != null && todayJokesModel?.carouselWidgetList!!.isNotEmpty()) {
                if (Tools.isValidValue(todayJokesModel?.carouselWidgetList!![0].description)) {
                    (itemView.findViewById<JazzRegularTextView>(R.id.tv_today_jokes_desc)!!)?.setText(todayJokesModel?.carouselWidgetList!![0].description)
                }

                if (Tools.isValidValue(todayJokesModel?.carouselWidgetList!![0].mainImage)) {
                    Tools.loadImageWithoutPlaceholder2(activity, todayJokesModel?.carouselWidgetList!![0].mainImage!!, itemView.findViewById<ImageView>(R.id.iv_today_jokes_emoji)!!)
                    itemView.findViewById<ImageView>(R.id.iv_today_jokes_emoji)!!.visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_today_jokes_emoji)!!.visibility = View.GONE
                }
            }

            val widgetIsShareableStatus = widgetList?.get(adapterPosition)?.widgetIsShareable.equals("1", true)
            val widgetShareableText = itemView.findViewById<ImageView>(R.id.iv_today_jokes_share)
            widgetShareableText?.visibility = if (widgetIsShareableStatus) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            if (Tools.isValidValue(todayJokesModel?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_jokes_powerby)?.visibility = View.VISIBLE
                (itemView.findViewById<JazzRegularTextView>(R.id.tv_jokes_powerby)!!)?.setText(todayJokesModel?.widgetDescription)
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_jokes_powerby)?.visibility = View.GONE
            }
        }

        /**
         * Null is ignored; otherwise the model is stored for click logging, the card filled and a
         * view logged.
         */
        fun bind(todayJokesModel: WidgetMainResponseList?) {
            if (todayJokesModel != null) {
                mJokeComicModel = todayJokesModel
                bindContent(todayJokesModel)
                eventLoggedCarousalViewed(todayJokesModel)
            }
        }
    }

    /**
     * Binds the recipe card; its share icon reads the row at the holder's position, while the card
     * tap opens a recipe dialog.
     */
    inner class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recipeModel: WidgetMainResponseList? = null

        init {
            val ivTodayRecipeShare = itemView.findViewById<ImageView>(R.id.iv_today_recipe_share)
            ivTodayRecipeShare?.setOnClickListener {
                // The share is built only for a recipe row whose first carousel item has a valid
                // title and description and whose shareable text is valid.
                var widget = widgetList?.get(adapterPosition)
                val isValidRecipeCarousel =
                    widget?.widgetTypeFormated.equals(
                        "specific_widget_for_today_recipe",
                        true
                    ) && widget?.carouselWidgetList != null && widget?.carouselWidgetList?.size!! > 0 && Tools
                        .isValidValue(widget?.carouselWidgetList?.getOrNull(0)?.title) && Tools
                        .isValidValue(
                            widget?.carouselWidgetList?.getOrNull(0)?.description
                        ) && Tools
                        .isValidValue(widget?.widgetShareableText)
                if (isValidRecipeCarousel) {
                    // Shareable text, title, description and download string, each separated by a
                    // blank line.
                    var recipeShareText =
                        "${widget?.widgetShareableText}\n\n${widget?.carouselWidgetList?.getOrNull(0)?.title}\n\n${widget?.carouselWidgetList?.getOrNull(0)?.description}\n\n${itemView.context.getString(R.string.download_title_url)}"
                    shareQuote(recipeShareText)
                }
                // Logged even when nothing was shared.
                eventLoggedCarousalClicked(recipeModel)
            }
        }

        /**
         * Text and image are filled only when the carousel list is non-null, and the small image,
         * not the main one, is loaded. The card click listener is set again on every bind and
         * captures this bind's model, so the recipe dialog opens with the current row's first item
         * and opens nothing for an empty list.
         */
        private fun bindTodayRecipe(todayRecipeModel: WidgetMainResponseList?) {
            if (todayRecipeModel?.carouselWidgetList != null) {
                if (Tools.isValidValue(todayRecipeModel?.widgetHeading)) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_recipe)
                        ?.setText(todayRecipeModel?.widgetHeading)
                }
                if (Tools
                        .isValidValue(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.title)
                ) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_recipe_title)
                        ?.setText(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.title)
                }
                if (Tools
                        .isValidValue(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.description)
                ) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_today_recipe_desc)
                        ?.setText(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.description)
                }

                if (Tools
                        .isValidValue(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.smallImage)
                ) {
                    Tools.loadImageWithoutPlaceholder2(
                        activity, todayRecipeModel?.carouselWidgetList?.getOrNull(0)
                            ?.smallImage!!, itemView.findViewById<ImageView>(R.id.iv_today_recipe)!!
                    )
                }
            }

            itemView.findViewById<MaterialCardView>(R.id.recipeCardWrapper)?.setOnClickListener {
                if (todayRecipeModel?.carouselWidgetList?.isNotEmpty() == true) {
                    val carouselList = todayRecipeModel.carouselWidgetList
                    JazzMyWorldDialog.showRecipeDialog(
                        activity,
                        carouselList?.get(0)
                    )
                }
                eventLoggedCarousalClicked(recipeModel)
            }

            // Share icon follows widgetIsShareable equal to "1", ignoring case, at the current
            // position.
            itemView.findViewById<ImageView>(R.id.iv_today_recipe_share)?.visibility =
                if (widgetList?.get(adapterPosition)?.widgetIsShareable.equals(
                        "1",
                        true
                    )
                ) View.VISIBLE else View.INVISIBLE
            if (Tools.isValidValue(todayRecipeModel?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_recipe_powerby)
                    ?.visibility = View.VISIBLE
                itemView.findViewById<JazzRegularTextView>(R.id.tv_recipe_powerby)
                    ?.setText(todayRecipeModel?.widgetDescription)
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_recipe_powerby)
                    ?.visibility = View.GONE
            }
        }

        /**
         * As with the other cards, a null model leaves the holder untouched.
         */
        fun bindRecipeModel(todayRecipeModel: WidgetMainResponseList?) {
            if (todayRecipeModel != null) {
                recipeModel = todayRecipeModel
                bindTodayRecipe(todayRecipeModel)
                eventLoggedCarousalViewed(todayRecipeModel)
            }
        }


    }




    /**
     * Following codeS are related to market widget
     */
    inner class MarketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Latest bound model, read by both click handlers for logging.
         */
        private var currentItem: WidgetMainResponseList? = null
        private var currencyAdapter: CurrencyAdapter? = null

        init {
            // The layout must contain the share icon, since the lookup is asserted non-null when
            // the holder is created.
            itemView.findViewById<ImageView>(R.id.iv_market_share)!!.setOnClickListener {
                onShareClick(itemView, it)
            }
            itemView.setOnClickListener { onItemClick(it) }
        }

        /**
         * Shares the shareable text, a blank line and the download string when the row at the
         * current position is a market row with valid shareable text; the click is logged either
         * way.
         */
        private fun onShareClick(itemView: View, view: View?) {
            if (widgetList?.get(adapterPosition)?.widgetTypeFormated?.equals(
                    "specific_widget_for_market",
                    true
                ) == true
            ) {
                if (Tools.isValidValue(widgetList?.get(adapterPosition)?.widgetShareableText)) {
                    shareQuote(
                        "${widgetList?.get(adapterPosition)?.widgetShareableText}\n\n${
                            itemView.context.getString(
                                R.string.download_title_url
                            )
                        }"
                    )
                }
            }
            eventLoggedCarousalClicked(currentItem)
            return
        }

        private fun onItemClick(view: View?) {
            eventLoggedCarousalClicked(currentItem)
            return
        }

        /**
         * Unlike the other cards a null model is stored rather than skipped; each field is then
         * set only when valid. A new CurrencyAdapter replaces the old one whenever the forex list
         * is non-empty, and the view is logged at the end.
         */
        fun bind(todayMarketeModel: WidgetMainResponseList?) {
            currentItem = todayMarketeModel

            if (Tools.isValidValue(todayMarketeModel?.widgetHeading)) {
                itemView.findViewById<JazzBoldTextView>(R.id.tv_market_title)!!.text =
                    todayMarketeModel?.widgetHeading
            }

            // Built as the petrol_title string, the price and the liter_title string with no
            // separator added, so any spacing must come from the string resources.
            if (Tools.isValidValue(todayMarketeModel?.petrolPrice)) {
                itemView.findViewById<JazzRegularTextView>(R.id.petrolValue)!!.text =
                    itemView?.context?.getString(R.string.petrol_title) + todayMarketeModel?.petrolPrice + itemView.context.getString(
                        R.string.liter_title
                    )
            }

            if (Tools.isValidValue(todayMarketeModel?.dieselPrice)) {
                itemView.findViewById<JazzRegularTextView>(R.id.diselValue)!!.text =
                    itemView?.context?.getString(R.string.disel_title) + todayMarketeModel?.dieselPrice + itemView.context.getString(
                        R.string.liter_title
                    )
            }

            if (Tools.isValidValue(todayMarketeModel?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_market_powerdby)!!.visibility =
                    View.VISIBLE
                itemView.findViewById<JazzRegularTextView>(R.id.tv_market_powerdby)!!.text =
                    todayMarketeModel?.widgetDescription
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_market_powerdby)!!.visibility =
                    View.GONE
            }

            /**
             * Add list for currencies
             */
            if (todayMarketeModel?.currencyForexList?.isNotEmpty() == true) {
                if (todayMarketeModel?.currencyForexList?.get(0) != null) {
                    if (Tools.isValidValue(todayMarketeModel?.currencyForexList?.get(0)?.pubdate)) {
                        // The publication date is split on commas and the third part, trimmed,
                        // follows the last-update title; at least two commas are needed, so "a, b,
                        // c" shows "c" and a value with one comma changes nothing.
                        val dateSplit = todayMarketeModel?.currencyForexList?.get(0)?.pubdate?.split(',')
                        if (!dateSplit.isNullOrEmpty() && dateSplit.size > 2) {
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_market_currency_last_update)!!.text =
                                activity.resources.getString(R.string.last_update_title) + dateSplit[2].trim()
                        }
                    }
                }

                currencyAdapter =
                    CurrencyAdapter(activity, todayMarketeModel?.currencyForexList!! as ArrayList<ForexItem>)
                itemView?.findViewById<RecyclerView>(R.id.recycler_market_currency)?.adapter =
                    currencyAdapter
            }
            /**
             * Add list of gold
             */
            if (todayMarketeModel?.goldList != null) {
                if (todayMarketeModel?.goldList?.isNotEmpty() == true) {
                    /**
                     * Add date of update
                     */
                    if (todayMarketeModel?.goldList?.get(0) != null) {
                        if (Tools.isValidValue(todayMarketeModel?.goldList?.get(0)?.pubdate)) {
                            val dateSplit = todayMarketeModel?.goldList?.get(0)?.pubdate?.split(',')
                            if (!dateSplit.isNullOrEmpty() && dateSplit.size > 2) {
                                itemView.findViewById<JazzBoldTextView>(R.id.tv_market_gold_last_update)!!.text =
                                    activity.resources.getString(R.string.last_update_title) + dateSplit[2].trim()
                            }
                        }
                    }
                    /**
                     * Add price value of 24K and show at right place
                     */
                    for (i in todayMarketeModel?.goldList?.indices!!) {
                        // Every gold entry is checked: an item named "per Tola" sets the tola line
                        // and "per 10 Gram" the ten-gram line, ignoring case, each with its 24K
                        // price. A later entry with the same item overwrites an earlier one.
                        if (Tools.isValidValue(todayMarketeModel?.goldList?.get(i)?.gold_24K) && Tools
                                .isValidValue(todayMarketeModel?.goldList?.get(i)?.item)
                            && "per Tola".equals(todayMarketeModel?.goldList?.get(i)?.item, true)
                        ) {
                            itemView.findViewById<JazzRegularTextView>(R.id.tv_per_tola)!!.text =
                                activity.resources.getString(R.string.per_tola_title) + todayMarketeModel?.goldList?.get(i)?.gold_24K
                        } else if (Tools
                                .isValidValue(todayMarketeModel?.goldList?.get(i)?.gold_24K) && Tools
                                .isValidValue(todayMarketeModel?.goldList?.get(i)?.item)
                            && "per 10 Gram".equals(todayMarketeModel?.goldList?.get(i)?.item, true)
                        ) {
                            itemView.findViewById<JazzRegularTextView>(R.id.tv_10_gram)!!.text =
                                activity.resources.getString(R.string.gram_10_title) + todayMarketeModel?.goldList?.get(i)?.gold_24K
                        }

                    }
                    // The gold icon is shown once a non-empty gold list arrives, and nothing here
                    // hides it again.
                    if (itemView.findViewById<ImageView>(R.id.iv_gold_icon)!!.visibility != View.VISIBLE) {
                        itemView.findViewById<ImageView>(R.id.iv_gold_icon)!!.visibility =
                            View.VISIBLE
                    }

                }
            }

            eventLoggedCarousalViewed(todayMarketeModel)

        }
    }


    /**
     * Binds the horoscope card. horoscopeWidget holds the latest bound row and is read through
     * this holder by the click closure; the inner list gets its own adapter and a scroll listener
     * built with the row and this adapter.
     */
    inner class HoroscopeRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var horoscopeWidget: WidgetMainResponseList? = null
        private var horoscopeAdapter: MyWorldHoroscopeAdapter? = null
        private var horoscopeScrollListener: RecyclerView.OnScrollListener? = null

        init {
            val tvHoroscopeSahre: ImageView? = itemView.findViewById(R.id.iv_horoscope_share)
            tvHoroscopeSahre?.setOnClickListener {

                // Matched case-sensitively, unlike most type checks here. The share needs valid
                // shareable text and description, and is the shareable text, a blank line, the
                // description, a blank line and the download string; the click is logged only when
                // a share went out.
                if (widgetList?.get(adapterPosition)?.widgetTypeFormated?.equals("specific_widget_for_horoscope") == true) {

                    if (Tools.instance.isValidValue(widgetList?.get(adapterPosition)?.widgetShareableText) && Tools.instance.isValidValue(widgetList?.get(adapterPosition)?.widgetDescription)) {
                        shareQuote(widgetList?.get(adapterPosition)?.widgetShareableText + "\n\n"+widgetList?.get(adapterPosition)?.widgetDescription + "\n\n" + itemView.context.getString(R.string.download_title_url))
                        triggerCarouselClick()
                    }
                }
            }

            // Tapping anywhere on the card logs a click without sharing.
            itemView.findViewById<ConstraintLayout>(R.id.horoscopeParentWrapper)?.setOnClickListener { view ->
                triggerCarouselClick()
            }
        }

        /**
         * Does nothing until bind has stored a widget; the queued closure receives this holder.
         */
        private fun triggerCarouselClick() {
            if (horoscopeWidget != null)
                try {
                    doAsync(null, MyWorldMultiListAdapterHoroscopeRecyclerViewHolderHoroscopeCarousalClickParentLevelClosure(this))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

        /**
         * Fills heading and description when valid and always sets today's date in the default
         * locale. The first two carousel items each log a view once; exceptions in that part are
         * swallowed.
         */
        private fun bindHoroscope(horoscopeWidget: WidgetMainResponseList?) {

            if (Tools.instance.isValidValue(horoscopeWidget?.widgetHeading)) {
                val widgetTitle: JazzBoldTextView? = itemView.findViewById(R.id.tv_horoscope_title)
                widgetTitle?.text = horoscopeWidget?.widgetHeading
            }
            if (Tools.instance.isValidValue(horoscopeWidget?.widgetDescription)) {
                val widgetDesc: JazzRegularTextView? = itemView.findViewById(R.id.tv_horoscope_desc)
                widgetDesc?.text = horoscopeWidget?.widgetDescription
            }
            val curFormater = SimpleDateFormat("dd MMMM yyyy")
            val tvHoroscopeDate: JazzRegularTextView? = itemView.findViewById(R.id.tv_horoscope_date)
            tvHoroscopeDate?.text = curFormater.format(Calendar.getInstance().getTime())

            // Filled from the inner list's hit rectangle at bind time and handed to
            // HoroscopeScrollListener.
            val visiblePostion = Rect()

            itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_horoscope_item)?.getHitRect(visiblePostion)
            try {
                horoscopeWidget?.carouselWidgetList?.let {
                    if(it?.isNotEmpty()==true){
                        if(it.size>0) {
                            if (Tools.instance.isValidValue(it.get(0)?.title)) {
                                // The flag lives on the carousel item, so it survives rebinds of
                                // the same data and blocks repeat view logs.
                                if (!it.get(0)?.isEventAdded!!) {
                                    horoscopeWidget?.carouselWidgetList?.get(0)?.isEventAdded = true
                                    eventsLoggedOfHoroScopeItemView(
                                            horoscopeWidget?.carouselWidgetList?.get(0)?.title,
                                            horoscopeWidget?.carouselWidgetList?.get(0)?.widgetId,
                                            horoscopeWidget?.widgetTypeFormated,
                                            horoscopeWidget?.widgetHeading)

                                }
                            }
                        }
                    }
                }
                horoscopeWidget?.carouselWidgetList?.let{
                    if(it?.isNotEmpty()==true){
                        if(it.size>1) {
                            if (Tools.instance.isValidValue(it.get(1)?.title)) {
                                // The second item follows the same once-only rule; items beyond
                                // the second get no view log here.
                                if (!it.get(1)?.isEventAdded!!) {
                                    horoscopeWidget?.carouselWidgetList?.get(1)?.isEventAdded = true
                                    eventsLoggedOfHoroScopeItemView(
                                            horoscopeWidget?.carouselWidgetList?.get(1)?.title,
                                            horoscopeWidget?.carouselWidgetList?.get(1)?.widgetId,
                                            horoscopeWidget?.widgetTypeFormated,
                                            horoscopeWidget?.widgetHeading)

                                }
                            }
                        }
                    }
                }
            }catch (ex:Exception){

            }
            // The scroll listener from the previous bind is removed before a new one is added, so
            // the list holds one listener from this holder at a time.
            val horoscopeList = itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_horoscope_item)
            horoscopeScrollListener?.let { horoscopeList?.removeOnScrollListener(it) }
            horoscopeScrollListener = HoroscopeScrollListener(visiblePostion,horoscopeWidget,this@MyWorldMultiListAdapter)
            horoscopeScrollListener?.let { horoscopeList?.addOnScrollListener(it) }
            // A new adapter is set only for a non-empty list; with an empty one the previous
            // adapter stays.
            if (horoscopeWidget?.carouselWidgetList?.isNotEmpty() == true) {
                horoscopeAdapter = MyWorldHoroscopeAdapter(activity, horoscopeWidget)
                itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_horoscope_item)?.adapter = horoscopeAdapter
            }

            // Here the powered-by line uses pageDescription, while widgetDescription fills the
            // description text above.
            if (Tools.instance.isValidValue(horoscopeWidget?.pageDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_horoscop_powerby)?.visibility = View.VISIBLE
                val widgetPowerBy: JazzRegularTextView? = itemView.findViewById(R.id.tv_horoscop_powerby)
                widgetPowerBy?.text =
                    horoscopeWidget?.pageDescription
            } else itemView.findViewById<JazzRegularTextView>(R.id.tv_horoscop_powerby)?.visibility = View.GONE
        }

        /**
         * Stores the row before binding so clicks after the bind use it. No whole-row view log is
         * sent here, only the per-item logs in bindHoroscope.
         */
        public fun bind(horoscopeWidgetModel: WidgetMainResponseList?) {
            horoscopeWidget = horoscopeWidgetModel
            bindHoroscope(horoscopeWidgetModel)
        }

        public fun getHoroscopeWidget(): WidgetMainResponseList? {
            return horoscopeWidget
        }
    }

    /**
     * The audio card shows the item at the global AudioPlayIndex from CarouselCache rather than
     * from its own row, and routes play, pause, next and previous through the navigator using
     * MyWorldFragment.selectedAudioIndex.
     */
    inner class TodayAudioRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The three card-level listeners are set once at creation and read todayAudioModel
            // when clicked, so they follow later binds.
            itemView.findViewById<LinearLayout>(R.id.viewAllWrapper_today_story)?.setOnClickListener { onViewAllClick(this@TodayAudioRecyclerViewHolder, this@MyWorldMultiListAdapter, it) }
            itemView.findViewById<ImageView>(R.id.iv_today_audio_bg)?.setOnClickListener { onAudioBackgroundClick(this@TodayAudioRecyclerViewHolder, this@MyWorldMultiListAdapter, it) }
            itemView.findViewById<ImageView>(R.id.iv_today_audio_share)?.setOnClickListener { onShareClick(this@TodayAudioRecyclerViewHolder, itemView, this@MyWorldMultiListAdapter, it) }
        }

        /**
         * Opens the story dialog with a view-all tune handler only when the row has a non-empty
         * carousel; the click is logged only then.
         */
        private fun onViewAllClick(holder: TodayAudioRecyclerViewHolder, adapter: MyWorldMultiListAdapter, it: View) {
            if (holder.todayAudioModel != null && holder.todayAudioModel?.carouselWidgetList != null && holder.todayAudioModel?.carouselWidgetList?.isNotEmpty() == true) {
                JazzMyWorldDialog.showMyWorldTodayStoryDialog(
                    adapter.activity,
                    holder.todayAudioModel,
                    adapter.navigator,
                    MyWorldTodayAudioViewAllTuneHandler(adapter)
                )
                eventLoggedCarousalClicked(holder.todayAudioModel)
            }
        }

        /**
         * Same as the view-all click, but with a tune handler for the background image.
         */
        private fun onAudioBackgroundClick(holder: TodayAudioRecyclerViewHolder, adapter: MyWorldMultiListAdapter, it: View) {
            if (holder.todayAudioModel != null && holder.todayAudioModel?.carouselWidgetList != null && holder.todayAudioModel?.carouselWidgetList?.isNotEmpty() == true) {
                JazzMyWorldDialog.showMyWorldTodayStoryDialog(
                    adapter.activity,
                    holder.todayAudioModel,
                    adapter.navigator,
                    MyWorldTodayAudioBackgroundTuneHandler(adapter)
                )
                eventLoggedCarousalClicked(holder.todayAudioModel)
            }
        }

        /**
         * Shares only when AudioPlayIndex points inside CarouselCache and that item has a valid
         * title; "@@" is then replaced by that title. Example: "Hear @@ now" with title "Rain"
         * gives "Hear Rain now", a blank line and the download string. The click is logged only
         * after a share.
         */
        private fun onShareClick(holder: TodayAudioRecyclerViewHolder, itemView: View, adapter: MyWorldMultiListAdapter, it: View) {
            if (holder.todayAudioModel != null && holder.todayAudioModel?.carouselWidgetList != null && holder.todayAudioModel?.carouselWidgetList?.isNotEmpty() == true) {
                val shareableText = holder.todayAudioModel?.widgetShareableText
                val audioIndex = AudioPlayIndex
                if (audioIndex.index != -1 && CarouselCache.items.isNotEmpty()) {
                    val size = CarouselCache.items.size
                    val idx = audioIndex.index
                    // The range is half-open: with 3 cached items indexes 0 to 2 pass and 3 does
                    // not.
                    val isValid = idx in 0..<size

                    if (isValid && Tools.isValidValue(CarouselCache.items[audioIndex.index].title)) {
                        var shareText: String? = null
                        if (shareableText != null) {
                            // "@@" in the shareable text stands for the title of the current item
                            val title = CarouselCache.items[audioIndex.index].title!!
                            shareText = shareableText.replace("@@", title)
                        }

                        shareQuote(shareText + "\n\n" + itemView.context.getString(R.string.download_title_url)
                        )
                        eventLoggedCarousalClicked(holder.todayAudioModel)
                    }
                }
            }
        }

        /**
         * Set only through updateModel; the click handlers reach it through the holder parameter.
         */
        private var todayAudioModel: WidgetMainResponseList? = null
        /**
         * No null check here: a null model is stored and bound, and its view log is queued, though
         * the closure then logs nothing.
         */
        fun updateModel(todayAudioModel: WidgetMainResponseList?) {
            this.todayAudioModel = todayAudioModel
            bind(this.todayAudioModel)
            eventLoggedCarousalViewed(this.todayAudioModel)
        }

        /**
         * Heading comes from the row, but image, title and description come from CarouselCache at
         * AudioPlayIndex, and only when that index is in range. The media button listeners are set
         * again on each bind.
         */
        private fun bind(todayAudioModelInner: WidgetMainResponseList?) {
            try {
                if (Tools.isValidValue(todayAudioModelInner?.widgetHeading)) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio)?.text = todayAudioModelInner?.widgetHeading
                }

                val audioIndex = AudioPlayIndex
                if (audioIndex.index != -1 && CarouselCache.items.isNotEmpty()) {
                    val size = CarouselCache.items.size
                    val idx = audioIndex.index
                    val isValid = idx in 0..<size

                    if (isValid) {
                        val carouselTitle = CarouselCache.items[audioIndex.index]
                        /*to update this UI below is the life cycle of audio player and its player mini view*/
                        if (MyWordAudioService.getPlayer() == null && !audioIndex.isPlaying) {
                            // Across the four branches the button shows pause exactly when
                            // audioIndex.isPlaying is true, whether or not the service has a
                            // player: no player and not playing gives play, a player that is
                            // playing gives pause.
                            itemView.findViewById<ImageView>(R.id.playButton)!!.setImageResource(R.drawable.ic_play_stream)
                        } else if (MyWordAudioService.getPlayer() != null && audioIndex.isPlaying) {
                            itemView.findViewById<ImageView>(R.id.playButton)!!.setImageResource(R.drawable.ic_pause_stream)
                        } else if (MyWordAudioService.getPlayer() != null && !audioIndex.isPlaying) {
                            itemView.findViewById<ImageView>(R.id.playButton)!!.setImageResource(R.drawable.ic_play_stream)
                        } else {
                            itemView.findViewById<ImageView>(R.id.playButton)!!.setImageResource(R.drawable.ic_pause_stream)
                        }
                        if (carouselTitle != null && Tools.isValidValue(carouselTitle.mainImage)) {
                            Tools.loadImageWithPlaceholder(
                                activity,
                                carouselTitle.mainImage!!,
                                itemView.findViewById<ImageView>(R.id.iv_today_audio_bg)!!,
                                R.drawable.p_holder
                            )
                        }

                        if (carouselTitle != null && Tools.isValidValue(carouselTitle.title)) {
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_title)?.text =
                                carouselTitle.title
                        }

                        if (carouselTitle != null && Tools.isValidValue(carouselTitle.description)) {
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_today_audio_desc)?.text =
                                carouselTitle.description
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Each button handler gets this bind's row, so a recycled holder acts on the row
                // it now shows.
                itemView.findViewById<ImageView>(R.id.playButton)!!.setOnClickListener { onPlayClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
                itemView.findViewById<ImageView>(R.id.pauseButton)!!.setOnClickListener { onPauseClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
                itemView.findViewById<ImageView>(R.id.nextButton)!!.setOnClickListener { onNextClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
                itemView.findViewById<ImageView>(R.id.previousButton)!!.setOnClickListener { onPreviousClick(todayAudioModelInner, this@MyWorldMultiListAdapter, it) }
            } catch (e: java.lang.IndexOutOfBoundsException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The powered-by line shows widgetDescription when valid and is removed otherwise.
            if (Tools.isValidValue(todayAudioModelInner?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_audio_powerby)?.setVisibility(View.VISIBLE)
                itemView.findViewById<JazzRegularTextView>(R.id.tv_audio_powerby)?.setText(
                    todayAudioModelInner?.widgetDescription ?: null
                )
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_audio_powerby)?.setVisibility(View.GONE)
            }
        }

        /**
         * Passes the item at the current selectedAudioIndex, unchanged, to onCarouselItemSelected;
         * nothing happens when the row has no carousel or the index is outside it, for example
         * index 4 with three items.
         */
        private fun onPreviousClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                val isValid = MyWorldFragment.selectedAudioIndex in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.selectedAudioIndex)?.let {
                            adapter.navigator.onCarouselItemSelected(it, MyWorldFragment.selectedAudioIndex)
                        }
                    }
                }
            }
        }

        /**
         * Play and pause send the same onAudioToggle call with the item at selectedAudioIndex, so
         * either button toggles playback; an out-of-range index does nothing.
         */
        private fun onPlayClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                val isValid = MyWorldFragment.selectedAudioIndex in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.selectedAudioIndex)?.let {
                            adapter.navigator.onAudioToggle(it, MyWorldFragment.selectedAudioIndex, null)
                        }
                    }
                }
            }
        }

        /**
         * Same call as onPlayClick.
         */
        private fun onPauseClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                val isValid = MyWorldFragment.selectedAudioIndex in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.selectedAudioIndex)?.let {
                            adapter.navigator.onAudioToggle(it, MyWorldFragment.selectedAudioIndex, null)
                        }
                    }
                }
            }
        }

        /**
         * Sends the item at selectedAudioIndex to onSeekRequested, under the same range check.
         */
        private fun onNextClick(
            list: WidgetMainResponseList?,
            adapter: MyWorldMultiListAdapter,
            it: View
        ) {
            if (list != null && list.carouselWidgetList != null && list.carouselWidgetList?.isNotEmpty() == true) {
                val isValid = MyWorldFragment.selectedAudioIndex in (list.carouselWidgetList?.indices!!)

                if (isValid) {
                    if (list != null) {
                        list.carouselWidgetList?.get(MyWorldFragment.selectedAudioIndex)?.let {

                            adapter.navigator.onSeekRequested(it, MyWorldFragment.selectedAudioIndex)
                        }
                    }
                }
            }
        }

    }




    /**
     * Views are looked up once when the holder is created and reused across binds.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mDashboardViewPager: RtlViewPager? = itemView.findViewById(R.id.viewpager_dynamic_banner)
        private var view_placeholder: View? = itemView.findViewById(R.id.view_placeholder)

        /**
         * Maps the carousel; with at least one item the pager replaces the placeholder and gets a
         * new BannerPagerAdapter. With no items the views keep their earlier visibility, and
         * exceptions are printed.
         */
        fun bindCarousel(dynamicMode2: WidgetMainResponseList?) {
            try {
                var carouselModelArrayList = ArrayList<WidgetCarousalModel>()
                carouselModelArrayList = ArrayList(mapCarouselWidgets(dynamicMode2?.carouselWidgetList))
                if (carouselModelArrayList.size > 0) {
                    mDashboardViewPager?.visibility = View.VISIBLE
                    view_placeholder?.visibility = View.GONE
                    val pagerAdapter = BannerPagerAdapter(activity, carouselModelArrayList, bannerClickListener!!, DashboardTileCallback())
                    mDashboardViewPager?.adapter = pagerAdapter
                    if (dynamicMode2 != null) {
                        // Set before setupDynamicBanner queues its view log, which reads this
                        // field when it runs.
                        val accModelTemp = createWidgetModel(dynamicMode2)
                        primaryWidgetModel = accModelTemp
                    }
                    setupDynamicBanner(mDashboardViewPager!!, carouselModelArrayList)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds the horizontal games carousel and its header; the carousel adapter gets this adapter
     * as its listener.
     */
    inner class GamesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerViewGameCarousal: RecyclerView? = itemView.findViewById(R.id.recycler_games_dynamic_dashboard)
        private var view_placeholder: View? = itemView.findViewById(R.id.view_placeholder)
        private var widgetName: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreTextView: JazzRegularTextView? = itemView.findViewById(R.id.games_view_more)
        private var carouselScrollListener: RecyclerView.OnScrollListener? = null

        /**
         * Writes secondaryWidgetModel on every bind, so the latest games row decides it. Header
         * and view-more clicks each build a tile from this row, open it, queue a log and, when
         * secondaryWidgetModel's heading and the tile's redirection type are valid, send a
         * data-sourcing request; both listeners are set only when the heading is valid.
         */
        fun setGamesDetail(dynamicMode2: WidgetMainResponseList) {
            if (Tools.isValidValue(dynamicMode2.widgetShareableText)) {
                // Companion value shared with the game row's bind; whichever of the two binds last
                // sets the text.
                shareableText = dynamicMode2.widgetShareableText!!
            }
            val accModelTemp = createWidgetModel(dynamicMode2)
            secondaryWidgetModel = accModelTemp
            if (Tools.isValidValue(dynamicMode2.widgetHeading)) {
                widgetName?.setText(dynamicMode2.widgetHeading)
                widgetName?.isClickable = true
                widgetName?.setOnClickListener {
                    val tileModel = AtomicReference<TilesListItem?>(buildTileFromWidget(dynamicMode2))
                    val resolvedTile = tileModel.get()
                    if (resolvedTile != null) {
                        // Set to 0 on the tile before it is opened, overriding the
                        // isGameOpenFromMenu value buildTileFromWidget copied.
                        resolvedTile.gameOpenFromMenu = 0
                        if (activity != null && activity is MyWorldActivity) {
                            try {
                                activity.checkRedirectionAndOpenScreen(tileModel.get()!!)
                                doAsync(task = MyWorldGamesTitleClickLogger(this@MyWorldMultiListAdapter, tileModel))
                                // secondaryWidgetModel is read at click time, so a games row bound
                                // later decides whether this click sends data sourcing.
                                if (Tools.isValidValue(secondaryWidgetModel?.widgetHeading) && Tools.isValidValue(tileModel.get()!!.redirectionType))
                                    DataSourcingApi.requestDataSourcing(
                                        activity,
                                        AnalyticsEventNames.getDataSourcingEventName(),
                                        tileModel.get()!!.redirectionType,
                                        tileModel.get()?.tileName!!
                                    )
                            } catch (e: Exception) {
                            }
                        }
                    }

                }

                // Same steps as the header click, logged through the view-more logger.
                viewMoreTextView?.setOnClickListener {
                    val tileModel = AtomicReference<TilesListItem?>(buildTileFromWidget(dynamicMode2))
                    val resolvedTile = tileModel.get()
                    if (resolvedTile != null) {
                        resolvedTile.gameOpenFromMenu = 0
                        if (activity != null && activity is MyWorldActivity) {
                            try {
                                if (activity != null && activity is MyWorldActivity) {
                                    activity.checkRedirectionAndOpenScreen(tileModel.get()!!)
                                }
                                doAsync(task = MyWorldGamesViewMoreClickLogger(this@MyWorldMultiListAdapter, tileModel))
                                if (Tools.isValidValue(secondaryWidgetModel?.widgetHeading) && Tools.isValidValue(tileModel.get()!!.redirectionType))
                                    DataSourcingApi.requestDataSourcing(
                                        activity,
                                        AnalyticsEventNames.getDataSourcingEventName(),
                                        tileModel.get()!!.redirectionType,
                                        tileModel.get()?.tileName!!
                                    )
                            } catch (e: Exception) {
                            }
                        }
                    }

                }
            }
            // Wrapped in an AtomicReference so the first-card logger and the scroll listener
            // receive the same list object.
            val widgetCarouselArrayList = AtomicReference<ArrayList<WidgetCarousalModel>?>(
                ArrayList(mapCarouselWidgets(dynamicMode2.carouselWidgetList))
            )

            if (widgetCarouselArrayList.get()!!.size > 0) {
                recyclerViewGameCarousal?.visibility = View.VISIBLE
                view_placeholder?.visibility = View.GONE
                val layoutManager = LinearLayoutManager(activity)
                // Horizontal strip of game cards.
                layoutManager.orientation = RecyclerView.HORIZONTAL
                if (LanguageHelper.isRtlLanguage(activity)) {
                    layoutManager.reverseLayout = false
                    layoutManager.stackFromEnd = false
                }
                // Hit rectangle of the carousel taken at bind time; the scroll listener receives
                // it.
                val recyclerViewRectangle = Rect()
                recyclerViewGameCarousal?.getHitRect(recyclerViewRectangle)
                try {
                    val carouselList = widgetCarouselArrayList.get()
                    // The first item's event is only sent once
                    if (carouselList?.size != null && carouselList.size > 0 && carouselList.get(0)?.title != null && !carouselList.get(0)?.isEventAdded!! && secondaryWidgetModel != null) {
                        carouselList.get(0)?.isEventAdded = true
                        // Queued only when secondaryWidgetModel is set, so the logger has a widget
                        // to report against.
                        doAsync(task = MyWorldGamesFirstCardViewLogger(this@MyWorldMultiListAdapter, widgetCarouselArrayList))
                    }
                } catch (e: Exception) {
                }

                try {
                    // The listener from the previous bind is removed before another is added, so
                    // a recycled holder keeps one scroll listener at a time.
                    carouselScrollListener?.let { recyclerViewGameCarousal?.removeOnScrollListener(it) }
                    carouselScrollListener =
                        MyWorldGamesCarouselScrollListener(recyclerViewRectangle, widgetCarouselArrayList, this@MyWorldMultiListAdapter)
                    carouselScrollListener?.let { recyclerViewGameCarousal?.addOnScrollListener(it) }
                } catch (e: java.lang.Exception) {
                }

                recyclerViewGameCarousal?.setLayoutManager(layoutManager)
                // Requires a MyWorldActivity host; this adapter is passed as the carousel
                // adapter's listener.
                val hAdapterHorizontalList = GameCarousalAdapter(widgetCarouselArrayList.get()!!, (activity as MyWorldActivity), this@MyWorldMultiListAdapter)
                recyclerViewGameCarousal?.setAdapter(hAdapterHorizontalList)
            } else {
                // With an empty carousel the list stays visible and the placeholder hidden, and
                // any adapter from an earlier bind stays attached.
                recyclerViewGameCarousal?.visibility = View.VISIBLE
                view_placeholder?.visibility = View.GONE
            }
        }
    }





    /**
     * Binds the discount carousel and header; header data-sourcing requests use AnalyticsEvents2's
     * event name.
     */
    inner class DiscountRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_discount_dynamic_dashboard)
        private var placeholderView: View? = itemView.findViewById(R.id.main_new_carousel_shimmer_discount_dynamic_dashboard)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.discount_view_more)
        private var carouselScrollListener: RecyclerView.OnScrollListener? = null

        /**
         * tertiaryWidgetModel and the header listeners are set only when the heading is valid;
         * otherwise the model from an earlier discount bind stays. Each click builds a tile from
         * this row, opens it, queues a log, and sends data sourcing only when
         * tertiaryWidgetModel's heading and the tile's redirection type are both valid.
         */
        fun bind(dynamicMode: WidgetMainResponseList) {
            if(Tools.isValidValue(dynamicMode.widgetHeading)) {
                tertiaryWidgetModel = createWidgetModel(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                titleView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(buildTileFromWidget(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            activity.checkRedirectionAndOpenScreen(discountTile.get())
                            doAsync(task = MyWorldDiscountTitleClickLogger(this@MyWorldMultiListAdapter, discountTile))
                            // Checked after the screen opened and the log was queued, so an
                            // invalid value skips only the data-sourcing request.
                            if (!Tools.isValidValue(tertiaryWidgetModel?.widgetHeading) ||
                                !Tools
                                    .isValidValue(discountTile.get()?.redirectionType)
                            ) {
                                return@setOnClickListener
                            }
                            DataSourcingApi.requestDataSourcing(
                                activity,
                                AnalyticsEvents2.getDataSourcingEvent(),
                                discountTile.get()?.redirectionType,
                                discountTile.get()?.tileName!!
                            )
                        } catch (e: Exception) {

                        }
                    }

                }
                // Same steps as the header click, logged through the view-more logger.
                viewMoreView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(buildTileFromWidget(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            if (activity != null && activity is MyWorldActivity) {
                                activity.checkRedirectionAndOpenScreen(
                                    discountTile.get()
                                )
                            }
                            doAsync(task = MyWorldDiscountViewMoreClickLogger(this@MyWorldMultiListAdapter, discountTile))
                            if (!Tools.isValidValue(tertiaryWidgetModel?.widgetHeading) ||
                                !Tools
                                    .isValidValue(discountTile.get()?.redirectionType)
                            ) {
                                return@setOnClickListener
                            }
                            DataSourcingApi.requestDataSourcing(
                                activity,
                                AnalyticsEvents2.getDataSourcingEvent(),
                                discountTile.get()?.redirectionType,
                                discountTile.get()?.tileName!!
                            )
                        } catch (e: Exception) {

                        }
                    }

                }
            }

            // Mapped list, shared through the AtomicReference with the first-item logger and the
            // scroll listener.
            val carouselList = ArrayList(mapCarouselWidgets(dynamicMode.carouselWidgetList))
            val carouselModel = AtomicReference<ArrayList<WidgetCarousalModel>?>(carouselList)
            // With no items the list and placeholder keep their earlier visibility and adapter.
            if(carouselList.size > 0){
                recyclerView?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                // Layout direction flags are reset only for the default language.
                if (LanguageHelper.isDefaultLanguage(activity)){
                    layoutManager.reverseLayout = false
                    layoutManager.stackFromEnd = false
                }
                recyclerView?.layoutManager = layoutManager
                // A new TileAdapter each bind, with this adapter as its listener; requires a
                // MyWorldActivity host.
                val tile_adapter  = TileAdapter(carouselList,activity as MyWorldActivity,this@MyWorldMultiListAdapter)
                recyclerView?.adapter = tile_adapter

                try{
                    var hitRect = Rect()
                    recyclerView?.getHitRect(hitRect)
                    // The first item logs a view once, guarded by its isEventAdded flag, and only
                    // when tertiaryWidgetModel is set.
                    if(carouselModel.get()!=null && carouselModel.get()?.size!=null && carouselModel.get()?.size!!>0 &&
                        carouselModel.get()?.get(0)?.title != null && !carouselModel.get()?.get(0)?.isEventAdded!! && tertiaryWidgetModel!=null){
                        carouselModel.get()?.get(0)?.isEventAdded = true
                        doAsync(task = MyWorldDiscountFirstItemViewLogger(this@MyWorldMultiListAdapter, carouselModel))
                    }
                    // The listener from the previous bind is removed before another is added, so
                    // a recycled holder keeps one scroll listener at a time.
                    carouselScrollListener?.let { recyclerView?.removeOnScrollListener(it) }
                    carouselScrollListener =
                        MyWorldDiscountCarouselScrollListener(hitRect, carouselModel, this@MyWorldMultiListAdapter)
                    carouselScrollListener?.let { recyclerView?.addOnScrollListener(it) }
                }catch (e:Exception){

                }

            }
        }
    }

    /**
     * Binds the custom tile grid; its header clicks open and log but send no data-sourcing
     * request.
     */
    inner class CustomTilesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_custom_tiles)
        private var placeholderView: View? = itemView.findViewById(R.id.main_new_carousel_shimmer_discount_dynamic_dashboard)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.custom_grid_view_more)

        fun bind(dynamicMode: WidgetMainResponseList) {
            if(Tools.isValidValue(dynamicMode.widgetHeading)) {
                // Set only for a valid heading, as with the discount row.
                quaternaryWidgetModel = createWidgetModel(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                titleView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(buildTileFromWidget(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            // No data-sourcing request follows, unlike the discount and games
                            // headers.
                            activity.checkRedirectionAndOpenScreen(discountTile.get())
                            doAsync(task = MyWorldCustomTilesTitleClickLogger(this@MyWorldMultiListAdapter, discountTile))
                        } catch (e: Exception) {

                        }
                    }
                }
                viewMoreView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(buildTileFromWidget(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            activity.checkRedirectionAndOpenScreen(discountTile.get())
                            doAsync(task = MyWorldCustomTilesViewMoreClickLogger(this@MyWorldMultiListAdapter, discountTile))
                        } catch (e: Exception) {

                        }
                    }
                }
            }

            // Visibility follows whether saved dashboard data exists, while the tiles themselves
            // come from AppStateHolder through setupRecyclerView, so the grid can be shown with no
            // tiles set.
            if (AppPreferences.getInstance().dashboardData != null
            ) {
                recyclerView?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
                // setupRecyclerView builds a new grid manager and adapter on every bind.
                setupRecyclerView(recyclerView!!)
            } else {
                recyclerView?.visibility = View.GONE
                placeholderView?.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Span sizes for grids of up to six tiles on six spans: 6 or 3 tiles take 2 each, rows of
     * three; 5 tiles put positions 0 to 2 at 2 and 3 to 4 at 3, a row of three then a row of two;
     * 4 tiles give three at 2 and the last at full width; 2 tiles take 3 each; one tile takes all
     * 6.
     */
    class TileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            return when {
                tiles.get()!!.size == 6 || tiles.get()!!.size == 3 -> {
                    2
                }
                tiles.get()!!.size == 5 -> {
                    when (position) {
                        3, 4 -> {
                            3
                        }
                        else -> {
                            2
                        }
                    }
                }
                tiles.get()!!.size == 4 -> {
                    when (position) {
                        3 -> {
                            6
                        }
                        else -> {
                            2
                        }
                    }
                }
                tiles.get()!!.size == 2 ->
                    3
                else -> {
                    6
                }
            }
        }
    }


    /**
     * If there are 7 tiles, then the last three tiles will be 4 span, otherwise it will be 3 span.
     */
    class SevenTileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            // Used with 12 spans: positions 0 to 3 take 3 each, filling one row of four, and 4 to
            // 6 take 4 each, filling a row of three.
            return if (tiles.get()!!.size == 7) {
                when (position) {
                    4, 5, 6 -> {
                        4
                    }
                    else -> {
                        3
                    }
                }
            } else 3
        }
    }

    /**
     * Used with 8 spans: each of 8 tiles takes 2, two rows of four; a 4-tile list would also take
     * 2 each, and any other size makes every tile fill a whole row.
     */
    class EightTileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            return when {
                tiles.get()!!.size == 8 -> {
                    2
                }
                tiles.get()!!.size == 4 -> {
                    2
                }
                else -> {
                    8
                }
            }
        }
    }

    /**
     * Used with 12 spans for 9 to 12 tiles; the first eight take 3 each, two rows of four. With 11
     * the last three take 4, a row of three; with 10 the last two take 6; with 9 the last takes
     * all 12; with 12 every tile takes 3, three rows of four.
     */
    class ElevenTileSpanLookup internal constructor(private val tiles: AtomicReference<ArrayList<TilesListItem>?>) :
        GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            return when {
                tiles.get()!!.size == 11 -> {
                    when (position) {
                        8, 9, 10 -> 4
                        else -> 3
                    }
                }
                tiles.get()!!.size == 10 -> {
                    when (position) {
                        8, 9 -> 6
                        else -> 3
                    }

                }
                tiles.get()!!.size == 9 -> {
                    when (position) {
                        8 -> 12
                        else -> 3
                    }

                }
                else -> {
                    3
                }
            }
        }
    }
}
