package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.myworld.response.CarouselWidgetList
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.DynamicDashboardAdapter
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.CustomGridLayoutManager
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync

class MyWorldMultiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdClickCallback,
    CarouselActionListener,
    CardClickListener {
    private var activity: Activity? = null
    private var widgetList: MutableList<WidgetMainResponseList>? = null
    private lateinit var listener: WidgetActionListener
    private var cachedTitles: ArrayList<String>? = null
    private var pendingRunnables: HashMap<String, Runnable>? = null
    private var handler: Handler? = null
    private var adSpaces: ArrayList<AdSpaceModel>? = null
    /**
     * Method to map carousel widgets to model
     * @param carouselWidgetList array list of carousel
     * @return array list of carousel model
     */
    fun mapCarouselWidgets(carouselWidgetList: MutableList<CarouselWidgetList>?): List<WidgetCarousalModel> {
        val listWidgetCarousal: ArrayList<WidgetCarousalModel> = ArrayList<WidgetCarousalModel>()
        // A null or empty input gives an empty list, and null entries are skipped. The output
        // therefore keeps the order of the input but can be shorter.
        if (carouselWidgetList != null && carouselWidgetList.size > 0) {
            val listWidgetSize = carouselWidgetList.size;
            for (i in 0 until listWidgetSize) {
                if (carouselWidgetList[i] != null) {
                    val carousalModel = WidgetCarousalModel()
                    // Each field is copied only when Tools.isValidValue accepts it. Otherwise the
                    // model keeps its default value for that field.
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
                    // The source field priotity maps to priority, and dialorCode to dialerCode.
                    // The source names must stay as they are spelled.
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
                        carousalModel.zeroRated = (carouselWidgetList[i])?.isZeroRated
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
        // This returns null for a missing or empty tile list, so callers never receive an empty
        // list. The tiles are read from AppStateHolder on each call, not from a copy.
        if (AppStateHolder.getInstance().dashboardTiles != null) {
            val dashTilesList: ArrayList<TilesListItem>? =
                AppStateHolder.getInstance().dashboardTiles
            if (dashTilesList!!.size > 0) {
                return AppStateHolder.getInstance().dashboardTiles!!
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
        // This is a linear scan with exact, case-sensitive string equality. A null or empty cache
        // always gives false.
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
        // The tile is held in an AtomicReference so the async closure and this method share one
        // reference.
        val dashItem: AtomicReference<TilesListItem?> =
            AtomicReference(buildTileFromCarousel(gameItem))
        if (dashItem.get() != null) {
            if (activity != null && activity is MyWorldActivity) {
                // gameOpenFromMenu is reset to 0 only for game clicks, before the screen is
                // opened. The discount path leaves it unchanged.
                dashItem.get()!!.gameOpenFromMenu = 0
                (activity as MyWorldActivity).checkRedirectionAndOpenScreen(dashItem.get()!!)
            }

            try {
                // The async work starts before the data sourcing request, and both run inside the
                // same try. A failure in either one is swallowed without any logging.
                doAsync(MyWorldMultiListAdapterOnGameClickClosure(dashItem, this))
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
     * Discount/Bundle Click implementation
     * @param discountItem carousal model
     */
    override fun onDiscountItemClick(discountItem: WidgetCarousalModel) {
        val dashItem: AtomicReference<TilesListItem?> =
            AtomicReference(
                buildTileFromCarousel(
                    discountItem
                )
            )
        if (dashItem.get() != null) {
            if (activity != null && activity is MyWorldActivity) {
                (activity as MyWorldActivity).checkRedirectionAndOpenScreen(dashItem.get()!!)
            }

            try {
                doAsync(MyWorldMultiListAdapterOnDiscountItemClickClosure(dashItem, this))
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
        var gridLayoutManager: CustomGridLayoutManager?
        val dashTilesList: AtomicReference<ArrayList<TilesListItem>?> = AtomicReference(getTilesList())
        if (dashTilesList.get() != null && dashTilesList.get()!!.size > 0) {
            // Span count and span sizes of the tiles depend on the number of tiles
            if (dashTilesList.get()!!.size <= 6) {
                // activity must already be set here, or this throws, even though the adapter check
                // below allows null.
                gridLayoutManager = CustomGridLayoutManager(activity!!, 6)
                gridLayoutManager.spanSizeLookup = TileSpanLookup(dashTilesList)
            } else if (dashTilesList.get()!!.size == 7) {
                gridLayoutManager = CustomGridLayoutManager(activity!!, 12)
                gridLayoutManager.spanSizeLookup = SevenTileSpanLookup(dashTilesList)
            } else if (dashTilesList.get()!!.size == 8) {
                gridLayoutManager = CustomGridLayoutManager(activity!!, 8)
                gridLayoutManager.spanSizeLookup = EightTileSpanLookup(dashTilesList)
            } else if (dashTilesList.get()!!.size > 8 && dashTilesList.get()!!.size <= 12) {
                gridLayoutManager = CustomGridLayoutManager(activity!!, 12)
                gridLayoutManager.spanSizeLookup = ElevenTileSpanLookup(dashTilesList)
            } else {
                gridLayoutManager = null
            }
            if (gridLayoutManager != null) {
                // Scrolling is turned off on the tile grid.
                gridLayoutManager.isScrollEnabled = false
                recyclerView.layoutManager = gridLayoutManager
            }
            // The tile adapter is only attached when the host is a MyWorldActivity, because it is
            // passed as that type.
            if (activity != null && activity is MyWorldActivity) {
                recyclerView.adapter = DynamicDashboardAdapter(
                    dashTilesList.get(),
                    activity as MyWorldActivity,
                    this
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // View type ids are 1, 2 and 4 to 13 (3 is never returned), and -1 for any unmatched or
        // missing widget type. The first four carousel checks and "button_grid_widget" ignore
        // case, while market, horoscope, audio and game need an exact match. A null widgetList
        // yields -1 rather than throwing.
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
        try {
            if (handler != null && Tools.isValidValue(widgetId) && pendingRunnables != null && pendingRunnables!!.size > 0) {
                // Only the runnable stored under a key equal to widgetId is removed, and other
                // pending callbacks stay posted. No removal happens when handler is null, widgetId
                // is invalid, or the map is empty or null. The entry stays in pendingRunnables
                // after its callback is removed.
                for (key in pendingRunnables!!.keys) {
                    if (Tools
                            .isValidValue(key) && pendingRunnables!!.get(key) != null && key == widgetId
                    )
                        handler?.removeCallbacks(pendingRunnables!!.get(key)!!)
                }
            }
        }catch (ex:Exception){
            // Exceptions during cancellation are printed and ignored, so callers never see them.
            ex.printStackTrace()
        }

    }

}
