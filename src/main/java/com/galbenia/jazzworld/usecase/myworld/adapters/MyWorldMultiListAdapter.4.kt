package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetAdClickListener
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import databinding.TodayGameBinding
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.doAsync

/**
 * Adapter for the My World screen. It shows a list of widgets, one row per item in widgetList, and
 * picks the row layout from an integer view type code.
 */
class MyWorldMultiListAdapter(private val mActivity: Activity?,
                              private val fragment: Fragment,
                              private var widgetList: List<WidgetMainResponseList>?,
                              private val listener: WidgetActionListener,
                              val navigator: MyWorldNavigator,
                              val bannerClickListener: WidgetBannerClickListener,
                              private val adClickListener: WidgetAdClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        AdClickCallback, CarouselActionListener, CardClickListener {

    var cachedTitles: ArrayList<String> =ArrayList()
        private set

    var tertiaryWidgetModel: WidgetModel? = null
    var primaryWidgetModel: WidgetModel? = null
    var secondaryWidgetModel: WidgetModel? = null
    var quaternaryWidgetModel: WidgetModel? = null
    var footerWidget: WidgetModel? = null


    private var todayGameHolder: TodayGameRecyclerViewHolder?=null

    private var currentWidget: WidgetMainResponseList? = null

    private var pendingKeys: ArrayList<String> = ArrayList()

    var autoScrollDelay = -1
        private set
    var pendingRunnables: HashMap<String, Runnable> = HashMap()
        private set
    var adSpaceList: ArrayList<AdSpaceModel> = ArrayList()
        private set
    private var bannerSeenTitles = ArrayList<String>()
    var handler: Handler? = null
        private set

    /**
     * Called to display the view in the RecyclerView.
     *
     * @param viewHolder The ViewHolder for the view to display.
     * @param position   The position of the view in the adapter.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any exception during binding is printed and swallowed, so one broken widget does not
        // crash the list.
        try {


            // Each branch casts the holder to the class that onCreateViewHolder builds for the
            // same code. If they disagree, a ClassCastException is thrown and caught below, and
            // the row keeps whatever content it had before.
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
                (viewHolder as GamesRecyclerViewHolder).bindGames(widgetList?.get(position)!!)
                val widgetShareableText = widgetList?.get(position)?.widgetShareableText
                // The share text is forwarded only when present. If todayGameHolder is still null,
                // the text is silently dropped.
                if (widgetShareableText != null) {
                    todayGameHolder?.setShareText(widgetShareableText)
                }
            }else if (getItemViewType(position) ==12) {
                (viewHolder as DiscountRecyclerViewHolder).bind(widgetList?.get(position)!!)
            }else if (getItemViewType(position) ==13) {
                (viewHolder as CustomTilesRecyclerViewHolder).bind(widgetList?.get(position)!!)
            } else if(getItemViewType(position) ==9){
                val holder = viewHolder as TodayGameRecyclerViewHolder

                if(widgetList!=null && widgetList!!.size>=position && widgetList?.get(position)!=null) {
                    currentWidget = widgetList!![position]
                    // A viewed event is logged on every bind, not once per widget, so scrolling
                    // back to the row logs it again.
                    eventLoggedCarousalViewed(currentWidget)
                    if (Tools.isValidValue(widgetList?.get(position)?.widgetShareableText))
                        // This writes the companion field, which is shared by every adapter
                        // instance, not just this one.
                        shareableText = widgetList?.get(position)?.widgetShareableText!!
                }

                // The heading is set only when valid. Otherwise the text left from a previously
                // bound widget stays visible on a recycled holder.
                if (Tools.isValidValue(widgetList?.get(position)?.widgetHeading))
                    holder.binding.tvWidgetHeading.text = widgetList?.get(position)?.widgetHeading

                holder.setIsRecyclable(true)

                // This captures the adapter so the click lambdas below can pass it to the
                // handlers.
                val adapter=this

                // Listeners are set again on every bind so they refer to this holder and this
                // adapter, not to whatever the recycled view was last bound to.
                holder.binding.tabOne.rlLayout.setOnClickListener { view -> onRlLayoutClick(adapter, view) }
                holder.binding.tabOne.icOne.setOnClickListener { view -> onIcOneClick(holder, adapter, view) }
                holder.binding.tabTwo.rlLayout2.setOnClickListener { view -> onRlLayout2Click(holder, adapter, view) }
                holder.binding.tabTwo.icTwo.setOnClickListener { view -> onIcTwoClick(holder, adapter, view) }
                holder.binding.tabThree.rlLayout3.setOnClickListener { view -> onRlLayout3Click(holder, view) }
                holder.binding.tabThree.icI.setOnClickListener { view -> onIcIClick(holder, view) }
                holder.binding.tabThree.tvI.setOnClickListener { view -> onTvIClick(holder, view) }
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

        val mContext = mActivity
        // The codes here must match the branches in onBindViewHolder. Any code without a case, 3
        // for example, gets the dummy layout and is never bound.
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
                val binding:TodayGameBinding=TodayGameBinding.inflate(LayoutInflater.from(mContext),viewGroup,false)
                val viewHolder = TodayGameRecyclerViewHolder(binding,mActivity)
                // This keeps only the most recently created game holder. Type 11 binds pass share
                // text through this reference, so it is null until a type 9 row has been created.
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
                // The dummy holder has no bind branch, so these rows show only the static layout.
                val view = LayoutInflater.from(mContext).inflate(R.layout.view_item_myworldlist_dummy, viewGroup, false)

                return DummyViewHolder(view)
            }
        }
    }

    override fun onTileClick(tilesListItem: TilesListItem) {
        val activity = mActivity
        // Tile clicks act only when the host is a MyWorldActivity. Any other host, or a null one,
        // ignores the click.
        if (activity != null && activity is MyWorldActivity) {
            // Navigation runs first. Failures when starting the background task are ignored, so
            // they never block the redirection.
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

    inner class WeatherViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        private var model: WidgetMainResponseList? = null
        init {
             // The date is refreshed once per holder creation, not on each bind.
             updateIslamicDate()
            // The profile picture and the welcome title both open the account screen with argument
            // 1 and log a click. Tapping the wrapper only logs the click.
            item.findViewById<CircleImageView>(R.id.iv_weather_profile_pic)?.setOnClickListener {
                (mActivity as MyWorldActivity).goToMyAccount(1)
                eventLoggedCarousalClicked(model)
            }

            item.findViewById<JazzBoldTextView>(R.id.tv_weather_welcome_title)?.setOnClickListener {
                (mActivity as MyWorldActivity).goToMyAccount(1)
                eventLoggedCarousalClicked(model)
            }

            item.findViewById<ConstraintLayout>(R.id.weatherWrapper)?.setOnClickListener {
                eventLoggedCarousalClicked(model)
            }
        }
    }

    /**
     * Logging is handed to Anko's doAsync so analytics work stays off the main thread.
     */
    private fun eventLoggedCarousalClicked(widgetModelList: WidgetMainResponseList?) {
        doAsync(task = MyWorldMultiListAdapterEventLoggedCarousalClickedClosure(widgetModelList))
    }

    private fun eventLoggedCarousalViewed(widgetModelList: WidgetMainResponseList?){
        doAsync(task = MyWorldMultiListAdapterEventLoggedCarousalViewedClosure(widgetModelList))
    }

    private fun eventsLoggedOfHoroScopeItemView(title:String?, widgetId:String?, widgetTypeFormated:String?, widgetHeading:String?){
        doAsync(task = MyWorldMultiListAdapterEventsLoggedOfHoroScopeItemViewClosure(title,widgetId,widgetTypeFormated,widgetHeading))
    }

    /**
     * This swaps the data without notifying RecyclerView. The caller must call a notify method
     * afterwards, or the counts and view types will be out of step.
     */
    fun updateList(listUpdate: List<WidgetMainResponseList>?) {
        widgetList = listUpdate
    }

    /**
     * Used to get the number of items in the list.
     *
     * @return The number of items in the bound data set.
     */
    override fun getItemCount(): Int {
        return widgetList?.size!!
    }

    companion object {

        /**
         * This can be read from anywhere but only written inside this class.
         */
        var shareTextStore =""
            private set

        // Shareable text of the today game widget, set while binding it.
        var shareableText = ""
    }


}
