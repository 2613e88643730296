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
import com.galbenia.jazzworld.utils.AppPreferences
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

/**
 * Binds dynamic dashboard widgets into view types. The holders take their list content from
 * AppPreferences, not from the passed WidgetModel, which only supplies heading, deeplink and
 * widget id.
 */
class MultipleTypeAdapter(
    private val context: Context?,
    private val adSpaceIds: ArrayList<AdSpaceIdList>,
    private val dashboardListener: WidgetActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback,
    CarouselActionListener, AdapterLifecycleCallbacks {

    /**
     * Read once at construction, so a language change needs a new adapter instance to update this
     * value.
     */
    private val isRtl: Boolean = LanguageHelper.isRightToLeft(this.context)
    private var widgetModel: WidgetModel? = null
    private var nativeAdWidget: WidgetModel? = null
    private var isActive: Boolean = false

    companion object

    inner class DiscountRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_discount_dynamic_dashboard)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var emptyView: View? = itemView.findViewById(R.id.empty_widget)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.discount_view_more)

        fun setDiscountDetail(dynamicMode: WidgetModel) {
            // setBannerWidget and both click handlers are set only for a valid heading. The
            // carousal section below runs either way.
            if (Tools.isValidValue(dynamicMode.widgetHeading)) {
                setBannerWidget(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                titleView?.setOnClickListener {
                    // The adapter receiver is never null, so this let always runs. A null result
                    // from toWidgetTile makes the click do nothing.
                    this@MultipleTypeAdapter.let { adapter ->
                        this@MultipleTypeAdapter.toWidgetTile(adapter, dynamicMode)
                    } ?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            // The redirect runs before the data-sourcing event. If the redirect
                            // throws, the catch swallows it and the event is not sent.
                            try {
                                (this@MultipleTypeAdapter.context as MainActivity).checkRedirectionAndOpenScreen(tilesListItem)
                                this.doAsync {
                                }
                                // The event reads the heading of the banner widget stored by
                                // setBannerWidget, not dynamicMode's own heading.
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
                        this@MultipleTypeAdapter.toWidgetTile(adapter, dynamicMode)
                    } ?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            try {
                                if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                                    (this@MultipleTypeAdapter.context as MainActivity).checkRedirectionAndOpenScreen(tilesListItem)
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

            // The empty state below shows only when no carousal ids are stored at all, not when
            // none of them match.
            if (AppPreferences.getInstance().carousalWidgetIds != null && AppPreferences.getInstance().carousalWidgetIds!!.size > 0) {
                var widgetList : ArrayList<WidgetCarousalModel> = ArrayList()
                for (i in 0 until AppPreferences.getInstance().carousalWidgetIds!!.size) {
                    // Null entries in the stored list are skipped.
                    if (AppPreferences.getInstance().carousalWidgetIds?.get(i) != null) {
                        if (AppPreferences.getInstance().carousalWidgetIds?.get(i)?.widgetId != null && dynamicMode.widgetId == AppPreferences.getInstance().carousalWidgetIds?.get(i)?.widgetId) {
                            // the last matching widget id decides the list
                            widgetList = ArrayList(AppPreferences.getInstance().carousalWidgetIds?.get(i)?.widgetList!!)
                        }
                    }
                }

                // If ids are stored but none match this widgetId, the list stays empty. Neither
                // recyclerView nor emptyView visibility is changed then, so a recycled holder
                // keeps its previous state.
                if (widgetList != null && widgetList.size > 0) {
                    recyclerView?.visibility = View.VISIBLE
                    emptyView?.visibility = View.GONE
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.orientation = RecyclerView.HORIZONTAL
                    // Both are left at their defaults. A horizontal LinearLayoutManager already
                    // mirrors item order when the layout direction is RTL.
                    if (LanguageHelper.isRightToLeft(context)){
                        layoutManager.reverseLayout = false
                        layoutManager.stackFromEnd = false
                    }
                    recyclerView?.layoutManager = layoutManager
                    // Requires context to be a MainActivity. The unchecked cast sits outside the
                    // try below, so any other context fails binding with a ClassCastException.
                    recyclerView?.adapter = TileAdapter(widgetList, context as MainActivity, this@MultipleTypeAdapter)

                    try {
                        val scrollBounds = Rect()
                        recyclerView?.getHitRect(scrollBounds)

                        if (widgetList != null && widgetList.size > 0) {
                            // A null isEventAdded throws here. The catch below then swallows it,
                            // and the scroll listener is never attached for this bind.
                            if (widgetList[0].title != null &&
                                !widgetList[0].isEventAdded!! &&
                                this@MultipleTypeAdapter.getBannerWidget() != null
                            ) {
                                // The flag is set once, so later binds and scrolls skip this first
                                // item.
                                widgetList[0].isEventAdded = true
                                this.doAsync {
                                }
                            }
                        }

                        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                // marks the carousal items that came into view as shown
                                for (index in 0 until recyclerView.childCount) {
                                    val child = recyclerView.getChildAt(index)
                                    // Children that are animating out report NO_POSITION (-1). The
                                    // indices check below filters them before widgetList is
                                    // indexed.
                                    val position = recyclerView.getChildAdapterPosition(child)
                                    // scrollBounds is reused as the output rect.
                                    // getLocalVisibleRect overwrites it with this child's visible
                                    // part and returns true if any part shows.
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
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    inner class CustomTilesRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_custom_tiles)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var emptyView: View? = itemView.findViewById(R.id.empty_widget)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.custom_grid_view_more)

        fun setCustomTiles(dynamicMode: WidgetModel) {
            // setOfferWidget and the click handlers are set only for a valid heading. The grid
            // below is shown either way.
            if (Tools.isValidValue(dynamicMode.widgetHeading)) {
                setOfferWidget(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true

                if (Tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }

                titleView?.setOnClickListener {
                    this@MultipleTypeAdapter.let { adapter ->
                        this@MultipleTypeAdapter.toWidgetTile(adapter, dynamicMode)
                    }?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            // Unlike the discount holder, these clicks only redirect and send no
                            // data-sourcing event.
                            try {
                                (this@MultipleTypeAdapter.context as MainActivity).checkRedirectionAndOpenScreen(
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
                        this@MultipleTypeAdapter.toWidgetTile(adapter, dynamicMode)
                    }?.let { tilesListItem ->
                        if (this@MultipleTypeAdapter.context != null && this@MultipleTypeAdapter.context is MainActivity) {
                            try {
                                (this@MultipleTypeAdapter.context as MainActivity).checkRedirectionAndOpenScreen(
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

            // Only null is checked here, so an empty customTiles still shows the grid instead of
            // emptyView.
            if (AppPreferences.getInstance().customTiles != null){
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
                // Requires recycler_custom_tiles in the inflated layout. Otherwise the !! throws
                // while binding.
                setupTilesGrid(recyclerView!!)
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }
}
