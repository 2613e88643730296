package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceIdList
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

class MultipleTypeAdapter(
        context: Context,
        private val widgetsList: ArrayList<WidgetModel>,
        private val dashboardListener: WidgetActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback, CarouselActionListener, AdapterLifecycleCallbacks {

    private val context: Context?


    init {
        this.context = context
    }

    private var isBannerEnabled: Boolean = false
    private val adSpaceIds: ArrayList<AdSpaceIdList> = ArrayList()
    private var isRtl: Boolean = false
    var secondaryWidget: WidgetModel? = null
    var tertiaryWidget: WidgetModel? = null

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

        fun bind(dynamicMode: WidgetModel) {
            // This adapter-wide field is overwritten on every bind, and the click handlers below
            // read it when clicked, so the analytics heading comes from whichever games widget was
            // bound last.
            tertiaryWidget = dynamicMode
            // Without a valid heading, no click listeners are set, but the carousal below is still
            // bound.
            if (Tools.isValidValue(dynamicMode.widgetHeading)) {
                titleView?.text = dynamicMode.widgetHeading
                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }

                titleView?.isClickable = true
                titleView?.setOnClickListener {
                    var tilesListItem = toWidgetTile(dynamicMode)
                    if (tilesListItem != null) {
                        tilesListItem.gameOpenFromMenu = 0
                        // Clicks do nothing unless the context is a MainActivity. Redirection runs
                        // first, so if it throws, both analytics calls are skipped and the error
                        // is swallowed.
                        if (context != null && context is MainActivity) {
                            try {
                                (context as MainActivity).checkRedirectionAndOpenScreen(tilesListItem)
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
                viewMoreView?.setOnClickListener(View.OnClickListener {
                    var tilesListItem = toWidgetTile(dynamicMode)
                    if (tilesListItem != null) {
                        tilesListItem.gameOpenFromMenu = 0
                        if (context != null && context is MainActivity) {
                            try {
                                if (context != null && context is MainActivity) {
                                    (context as MainActivity).checkRedirectionAndOpenScreen(tilesListItem)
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

            var widgetCarousalList = ArrayList<WidgetCarousalModel>()
            // When the carousal id list is null or empty, neither the list nor the empty view has
            // its visibility changed, so the views keep their previous state.
            if (AppStateHolder.getInstance().getCarousalWidgetIdList() != null && AppStateHolder.getInstance().getCarousalWidgetIdList()?.size!! > 0) {
                for (index in 0 until AppStateHolder.getInstance().getCarousalWidgetIdList()?.size!!) {
                    // The loop does not stop at a match, so if several entries share this widget
                    // id, the last one wins. The id comparison is case-sensitive.
                    if (AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index) != null && AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index)?.widgetId != null && dynamicMode.widgetId.equals(AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index)?.widgetId, false)){
                        // The new ArrayList copies only the references, so items are shared with
                        // AppStateHolder. Their isEventAdded flags persist across rebinds, and
                        // each item is reported once per shared instance.
                        widgetCarousalList = ArrayList(AppStateHolder.getInstance().getCarousalWidgetIdList()?.get(index)?.widgetList!!)
                    }

                }

                if (widgetCarousalList?.size!! > 0) {
                    recyclerView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                    val mLayoutManager = LinearLayoutManager(context)
                    mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    // Both values are already the LinearLayoutManager defaults, so RTL languages
                    // keep the same start-to-end order as LTR.
                    if (LanguageHelper.isRtlLanguage(context)) {
                        mLayoutManager.reverseLayout = false
                        mLayoutManager.stackFromEnd = false
                    }
                    // This rect is reused as scratch output by getLocalVisibleRect, so the hit
                    // rect stored here is overwritten on the first visibility check.
                    val r = Rect()
                    recyclerView?.getHitRect(r)

                    try {
                        // The scroll listener fires only after a scroll, so the first item is
                        // reported here at bind time. isEventAdded keeps it from being reported
                        // again once scrolling starts.
                        if (widgetCarousalList != null && widgetCarousalList.size > 0 && widgetCarousalList?.get(0)?.title != null && !widgetCarousalList?.get(0)?.isEventAdded!! && tertiaryWidget != null) {
                            widgetCarousalList.get(0)?.isEventAdded = true

                            doAsync {
                                // The first-item event is sent on a background thread, while
                                // scroll-time events are sent on the calling thread.
                                onCarousalItemViewed(widgetCarousalList.get(0))
                            }

                        }
                    } catch (ex: Exception) {

                    }


                    try {
                        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                // Reports each carousal item once, when it first becomes visible
                                for (childIndex in 0 until recyclerView.childCount) {
                                    val child = recyclerView.getChildAt(childIndex)
                                    if (child != null && child.getLocalVisibleRect(r)) {
                                        val position = recyclerView.getChildAdapterPosition(child)
                                        // The adapter position can be -1 while layout is changing,
                                        // so it is bounds-checked before indexing.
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
                    // This cast is outside any try, so it requires the context to be a
                    // MainActivity when a non-empty carousal is bound.
                    val recyclerAdapter = GameCarousalAdapter(widgetCarousalList, context as MainActivity, this@MultipleTypeAdapter)
                    recyclerView?.adapter = recyclerAdapter
                } else {
                    recyclerView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
