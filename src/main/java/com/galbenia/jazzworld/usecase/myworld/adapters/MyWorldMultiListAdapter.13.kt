package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.TileIdentifiers
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import java.util.concurrent.atomic.AtomicReference
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

class MyWorldMultiListAdapter(
    private val activity: Activity?,
    private val fragment : Fragment?,
    private val listener: WidgetActionListener,
    private val widgetBannerClickListener: WidgetBannerClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback,CarouselActionListener,CardClickListener {

    companion object {
        val shareTextStore : String = ""
        var shareableText : String = ""
    }

    private val navigator  = MyWorldNavigator()

    private var widgetModel2:WidgetModel? = null

    private var position: Int = 0

    private var adSpaceList: ArrayList<AdSpaceModel>? = null

    inner class DummyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class DiscountRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_discount_dynamic_dashboard)
        private var placeholderView: View? = itemView.findViewById(R.id.main_new_carousel_shimmer_discount_dynamic_dashboard)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.discount_view_more)

        fun bind(dynamicMode: WidgetMainResponseList) {
            if(Tools.isValidValue(dynamicMode.widgetHeading)) {
                // Storing the model on the adapter means that the last discount widget bound is
                // the one that the click handlers and scroll listener report.
                tertiaryWidgetModel = findWidgetModel(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                titleView?.setOnClickListener {
                    // The tile is looked up on every click rather than at bind time, so a click
                    // always uses the tile data current when it happens. It is wrapped in an
                    // AtomicReference so the background task sees the same tile that was used for
                    // navigation.
                    val discountTile = AtomicReference<TilesListItem?>(findTileData(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            (activity as MyWorldActivity).checkRedirectionAndOpenScreen(discountTile.get())
                            doAsync(task = MyWorldMultiListAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure1x1(this@MyWorldMultiListAdapter, discountTile))
                            // Navigation has already happened by this point; the data-sourcing
                            // request is sent only when the widget model has a valid heading and
                            // the tile has a valid redirection type, so a tile without them still
                            // opens but is not reported.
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
                viewMoreView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(findTileData(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            // This repeats the check made in the enclosing if and is always true
                            // here.
                            if (activity != null && activity is MyWorldActivity) {
                                (activity as MyWorldActivity).checkRedirectionAndOpenScreen(
                                    discountTile.get()
                                )
                            }
                            doAsync(task = MyWorldMultiListAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure2x1(this@MyWorldMultiListAdapter, discountTile))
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

            val carouselList = ArrayList(mapCarouselWidgets(dynamicMode.carouselWidgetList))
            val carouselModel = AtomicReference<ArrayList<WidgetCarousalModel>?>(carouselList)
            // An empty carousel list leaves the recycler and placeholder visibility untouched, so
            // whatever a recycled holder last showed stays on screen.
            if(carouselList.size > 0){
                recyclerView?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                // For the default language the layout runs start to end; other languages keep the
                // LinearLayoutManager defaults set above.
                if (LanguageHelper.isDefaultLanguage(activity)){
                    layoutManager.reverseLayout = false
                    layoutManager.stackFromEnd = false
                }
                recyclerView?.layoutManager = layoutManager
                // This cast throws when the activity is null or not a MyWorldActivity; unlike the
                // click handlers, no type check guards it here.
                val tile_adapter  = TileIdentifiers(carouselList,activity as MyWorldActivity,this@MyWorldMultiListAdapter)
                recyclerView?.adapter = tile_adapter

                try{
                    // The rect is filled once at bind time; the scroll listener reuses it, so it
                    // reflects the recycler's bounds at binding, not after later layout changes.
                    var hitRect = Rect()
                    recyclerView?.getHitRect(hitRect)
                    // The carousel's first item carries an isEventAdded flag so that rebinding the
                    // holder sends this first-impression event at most once per model; the flag is
                    // set before the async task starts so a quick rebind cannot queue it twice.
                    if(carouselModel.get()!=null && carouselModel.get()?.size!=null && carouselModel.get()?.size!!>0 &&
                        carouselModel.get()?.get(0)?.title != null && !carouselModel.get()?.get(0)?.isEventAdded!! && tertiaryWidgetModel!=null){
                        carouselModel.get()?.get(0)?.isEventAdded = true
                        doAsync(task = MyWorldMultiListAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure3(this@MyWorldMultiListAdapter, carouselModel))
                    }
                    // A new scroll listener is added on each bind and none is removed, so a
                    // recycled holder gathers one listener per bind.
                    recyclerView?.addOnScrollListener(MyWorldMultiListAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure4(hitRect, carouselModel, this@MyWorldMultiListAdapter))
                }catch (e:Exception){

                }

            }
        }
    }

    inner class CustomTilesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_custom_tiles)
        private var placeholderView: View? = itemView.findViewById(R.id.main_new_carousel_shimmer_discount_dynamic_dashboard)
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.custom_grid_view_more)

        fun bind(dynamicMode: WidgetMainResponseList) {
            if(Tools.isValidValue(dynamicMode.widgetHeading)) {
                // The same last-bound rule applies to custom-tile widgets, through their own
                // adapter field.
                quaternaryWidgetModel = findWidgetModel(dynamicMode)
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                titleView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(findTileData(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            (activity as MyWorldActivity).checkRedirectionAndOpenScreen(discountTile.get())
                            // Custom-tile clicks only navigate and log in the background; unlike
                            // discount widgets, no data-sourcing request is sent.
                            doAsync(task = MyWorldMultiListAdapterCustomTilesRecyclerViewHolderSetCustomTilesClosure1x1(this@MyWorldMultiListAdapter, discountTile))
                        } catch (e: Exception) {

                        }
                    }
                }
                viewMoreView?.setOnClickListener {
                    val discountTile = AtomicReference<TilesListItem?>(findTileData(dynamicMode))
                    if (discountTile.get() != null && activity != null && activity is MyWorldActivity) {
                        try {
                            (activity as MyWorldActivity).checkRedirectionAndOpenScreen(discountTile.get())
                            doAsync(task = MyWorldMultiListAdapterCustomTilesRecyclerViewHolderSetCustomTilesClosure2x1(this@MyWorldMultiListAdapter, discountTile))
                        } catch (e: Exception) {

                        }
                    }
                }
            }

            // The tiles are shown only once dashboard data exists in preferences; until then the
            // shimmer placeholder stays visible. setupRecyclerView receives a non-null view and
            // throws if the layout has no recycler_custom_tiles.
            if (AppPreferences.getInstance().getDashboardData() != null
            ) {
                recyclerView?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
                setupRecyclerView(recyclerView!!)
            } else {
                recyclerView?.visibility = View.GONE
                placeholderView?.visibility = View.VISIBLE
            }
        }
    }
}
