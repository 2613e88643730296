package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Each WidgetModel in dynamicModes becomes one row, and its widgetType picks the layout. The
 * adapter also receives the card, carousel and ad click callbacks, and pauses or resumes delayed
 * ad callbacks.
 */
class MultipleTypeAdapter(
    private val isRtl: Boolean,
    private val context: Context?,
    private val dynamicModes: ArrayList<WidgetModel>,
    private val adSpaceIds: ArrayList<AdSpaceIdList>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback, CarouselActionListener, AdapterLifecycleCallbacks {
    private var firstWidgetModel: WidgetModel? = null
    private var secondWidgetModel: WidgetModel? = null
    private var firstTitles: ArrayList<String>? = ArrayList<String>()
    private var cardIds: ArrayList<String>? = ArrayList<String>()
    private var adIds: ArrayList<String>? = ArrayList<String>()
    /**
     * 1 * 60 * 1000 = 60,000 ms, so each reposted callback waits one minute.
     */
    private var callbackDelay:Int=1*60*1000
    private var handler: Handler? = null
    private var pendingRunnables: HashMap<String, Runnable?>? = null

    private var isBannerEnabled: Boolean = false
    private var gamesBindPending: Boolean = false
    private var discountBindPending: Boolean = false
    private var bannerBindPending: Boolean = false
    private var adBindPending: Boolean = false
    private var isCarouselShown: Boolean = false

    private var isAnimating: Boolean = false


    /**
     * Matching is exact and case-sensitive on widgetType, which must be non-null. Codes 1 to 7
     * must stay in step with the branches of onCreateViewHolder and onBindViewHolder. Any other
     * type yields -1.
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
     * Redirection runs before the try block, so an analytics failure cannot stop the screen from
     * opening. gameOpenFromMenu is set to 0 only here, not for discount clicks.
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
                // Data sourcing is sent only when both tileName and redirectionType pass
                // Tools.isValidValue.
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
     * This follows the same flow as a game click but leaves gameOpenFromMenu untouched.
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
     * Commas are stripped first, so "1,250" parses as 1250. For example, "300" of "1,000" is 30%,
     * which gives colorAccent. Above 50% gives slate grey, and 25% or less gives colorPrimaryMid.
     * If either amount is null the percentage stays 0 and the colour is colorPrimaryMid. Text that
     * doesn't parse lands in the catch and returns slate grey.
     */
    fun getProgressColor(currentAmount: String?, totalAmount: String?): Int {
        return try {
            var percentage = 0f

            if (currentAmount != null && totalAmount != null)
                percentage = (currentAmount.replace(",", "").toFloat() / totalAmount.replace(",", "").toFloat()) * 100

            // With a total of "0" the float division gives Infinity or NaN instead of throwing.
            // Infinity counts as over 50 and returns slate grey. NaN fails every comparison and
            // reaches the else branch, which also returns slate grey.
            when {
                percentage > 50 -> {
                    ResourcesCompat.getColor(context?.resources, R.color.slate_Grey, null)
                }
                percentage <= 50 && percentage > 25 -> {
                    ResourcesCompat.getColor(context?.resources, R.color.colorAccent, null)
                }
                percentage <= 25 -> {
                    ResourcesCompat.getColor(context?.resources, R.color.colorPrimaryMid, null)
                }
                else -> {
                    ResourcesCompat.getColor(context?.resources, R.color.slate_Grey, null)
                }
            }
        } catch (e: Exception) {
            ResourcesCompat.getColor(context?.resources, R.color.slate_Grey, null)
        }
    }


    /**
     * The view type -1 falls into the else branch and reuses the games layout, so unknown widgets
     * still get a holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(context).inflate(
                    R.layout.view_dynamic_dashboard_stats, viewGroup, false
                )
                viewHolder = StatsViewHolder(v)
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
                viewHolder = BannerAdViewHolder(v)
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
     * Each cast relies on the holder having been created in onCreateViewHolder for the same view
     * type. A failing bind is swallowed, so that row stays unbound but the list keeps working.
     * Each flag is cleared once its widget type has been bound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {

            when {

                getItemViewType(position) == 1 -> {
                    val stateMonitorViewHolder = viewHolder as StatsViewHolder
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
                    discountViewHolder.bind(dynamicModes[position])
                    if(discountBindPending){
                        discountBindPending=false
                    }
                }
                getItemViewType(position) == 5 -> {
                    val customTilesRecyclerViewHolder= viewHolder as CustomTilesRecyclerViewHolder
                    customTilesRecyclerViewHolder.bind(dynamicModes[position])

                    if(isCarouselShown){
                        isCarouselShown=false
                    }

                }
                getItemViewType(position) == 6 -> {
                    val bannerAdViewHolder= viewHolder as BannerAdViewHolder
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
     * Redirection needs MainActivity, so with any other context a tile click does nothing.
     */
    override fun onTileClick(tilesListItem: TilesListItem) {
        if (context is MainActivity) {
            context.checkRedirectionAndOpenScreen(tilesListItem)
            try {
                doAsync {
                    val resultUpdate = uiThread {

                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * An empty list is returned as null, so callers need only a null check.
     */
    fun getPrimaryTiles(): ArrayList<TilesListItem>? {
        val primaryTiles=if((AppStateHolder.getInstance().getPrimaryTilesList()!=null&&(AppStateHolder.getInstance().getPrimaryTilesList()!!.size>0))) AppStateHolder.getInstance().getPrimaryTilesList() else null
        return primaryTiles
    }

    /**
     * An empty list is returned as null, as in getPrimaryTiles.
     */
    fun getSecondaryTiles(): ArrayList<TilesListItem>? {
        val secondaryTiles=if((AppStateHolder.getInstance().getSecondaryTilesList()!=null&&(AppStateHolder.getInstance().getSecondaryTilesList()!!.size>0))) AppStateHolder.getInstance().getSecondaryTilesList() else null
        return secondaryTiles
    }

    /**
     * Titles match case-insensitively. "Call" also matches the label from AppConstants. Credit
     * limit is compared with the string resource, so it follows the app's locale, and reaching
     * that check needs a non-null context. Unknown titles get the data icon.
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
            // Null entries are skipped and comparison is exact and case-sensitive. A null or empty
            // list returns false.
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
            // Null entries are skipped and comparison is exact. A null or empty list returns
            // false.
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
            // Null entries are skipped and comparison is exact. A null or empty list returns
            // false.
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
     * Every stored runnable is posted again with the full callbackDelay, not the time it had left.
     * Nothing is posted unless a handler exists, context is non-null and there is at least one ad
     * space id.
     */
    fun onResumeCallbacks() {
        if (handler != null && context != null && adSpaceIds != null && adSpaceIds.size > 0) {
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
     * This removes only the posted runnable whose key equals widgetId. Its map entry is kept, so
     * onResumeCallbacks will post it again.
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
     * This removes every posted runnable but leaves pendingRunnables filled, so the callbacks can
     * be resumed later.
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
     * A null wrapper is left without a listener.
     */
    private fun setBillWrapperClick(billWrapper: LinearLayout?) {
        if (billWrapper != null) {
            billWrapper.setOnClickListener { view -> onDecoFrameClicked(this, view) }
        }
    }

}
