package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.network.genericapis.DataSourcingApi
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.BannerPagerAdapter
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.GameCarousalAdapter
import com.galbenia.jazzworld.usecase.myworld.MyWorldActivity
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import locale.LanguageHelper
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference

/**
 *
 * This class will act as an adapter for showing layout for my world screen.
 * @property widgetList - List for showing layout
 * @property listener - Listener which provides callback of user interaction events
 *
 * */

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private val fragment: Fragment,
    private var widgetList: List<WidgetMainResponseList>,
    private val listener: WidgetActionListener,
    private val navigator: MyWorldNavigator,
    val bannerClickListener: WidgetBannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    AdClickCallback, CarouselActionListener, CardClickListener {

    /**
     * Ad spaces start empty and are kept separately from the widget list.
     */
    private var adSpaces: ArrayList<AdSpaceModel> = arrayListOf()
    private var autoScrollDelay: Int = 0
    /**
     * Getting MyWorld related data
     * */
    private var widgetModel2: WidgetModel? = null

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mDashboardViewPager: RtlViewPager? = itemView.findViewById(R.id.viewpager_dynamic_banner)
        private var view_placeholder: View? = itemView.findViewById(R.id.view_placeholder)

        fun bindCarousel(dynamicMode2: WidgetMainResponseList?) {
            try {
                var carouselModelArrayList = ArrayList<WidgetCarousalModel>()
                // A fresh ArrayList is built from the mapped widgets so the pager adapter receives
                // its own list instance.
                carouselModelArrayList = ArrayList(mapCarouselWidgets(dynamicMode2?.carouselWidgetList))
                // With no carousel items the pager stays in its current visibility and the
                // placeholder is not hidden.
                if (carouselModelArrayList.size > 0) {
                    mDashboardViewPager?.visibility = View.VISIBLE
                    view_placeholder?.visibility = View.GONE
                    val pagerAdapter = BannerPagerAdapter(activity, carouselModelArrayList, bannerClickListener, DashboardTileCallback())
                    mDashboardViewPager?.adapter = pagerAdapter
                    // The primary widget model is only replaced when the row data is present; a
                    // null row keeps the previous model.
                    if (dynamicMode2 != null) {
                        val accModelTemp = resolveWidgetModel1(dynamicMode2)
                        setPrimaryWidgetModel(accModelTemp)
                    }
                    // The pager is non-null once the adapter was set through it above; a missing
                    // pager view throws here and is caught and printed below.
                    setupBannerPager(mDashboardViewPager!!, carouselModelArrayList)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class GamesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerViewGameCarousal: RecyclerView? = itemView.findViewById(R.id.recycler_games_dynamic_dashboard)
        private var view_placeholder: View? = itemView.findViewById(R.id.view_placeholder)
        private var widgetName: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreTextView: JazzRegularTextView? = itemView.findViewById(R.id.games_view_more)

        fun setGamesDetail(dynamicMode2: WidgetMainResponseList) {
            // The shareable text is shared through the companion object, so the last games row
            // bound with a valid value wins for every row.
            if (Tools.isValidValue(dynamicMode2.widgetShareableText)) {
                shareableText = dynamicMode2.widgetShareableText!!
            }
            val accModelTemp = resolveWidgetModel1(dynamicMode2)
            setSecondaryWidgetModel(accModelTemp)
            if (Tools.isValidValue(dynamicMode2.widgetHeading)) {
                widgetName?.setText(dynamicMode2.widgetHeading)
                widgetName?.isClickable = true
                widgetName?.setOnClickListener {
                    // The tile is resolved again on every click rather than at bind time, so a
                    // click reflects the current data for this widget; a null tile makes the click
                    // do nothing.
                    val tileModel = AtomicReference<TilesListItem?>(resolveWidgetTile1(dynamicMode2))
                    val resolvedTile = tileModel.get()
                    if (resolvedTile != null) {
                        // Zero marks the game as opened from this widget rather than from the menu
                        // before the redirection reads the tile.
                        resolvedTile.isGameOpenFromMenu = 0
                        if (activity != null && activity is MyWorldActivity) {
                            try {
                                (activity as MyWorldActivity).checkRedirectionAndOpenScreen(tileModel.get()!!)
                                doAsync(task = MyWorldMultiListAdapterGamesRecyclerViewHolderSetGamesDetailClosure1x1(this@MyWorldMultiListAdapter, tileModel))
                                // Data sourcing is requested only when both the widget heading and
                                // the tile's redirection type are valid; tileName is asserted
                                // non-null here, and any resulting exception is swallowed by the
                                // surrounding catch.
                                if (Tools.isValidValue(accModel?.widgetHeading) && Tools.isValidValue(tileModel.get()!!.redirectionType))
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

                viewMoreTextView?.setOnClickListener {
                    val tileModel = AtomicReference<TilesListItem?>(resolveWidgetTile1(dynamicMode2))
                    val resolvedTile = tileModel.get()
                    if (resolvedTile != null) {
                        resolvedTile.isGameOpenFromMenu = 0
                        if (activity != null && activity is MyWorldActivity) {
                            try {
                                if (activity != null && activity is MyWorldActivity) {
                                    (activity as MyWorldActivity).checkRedirectionAndOpenScreen(tileModel.get()!!)
                                }
                                doAsync(task = MyWorldMultiListAdapterGamesRecyclerViewHolderSetGamesDetailClosure2x1(this@MyWorldMultiListAdapter, tileModel))
                                if (Tools.isValidValue(accModel?.widgetHeading) && Tools.isValidValue(tileModel.get()!!.redirectionType))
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
            val widgetCarouselArrayList = AtomicReference<ArrayList<WidgetCarousalModel>?>(
                ArrayList(mapCarouselWidgets(dynamicMode2.carouselWidgetList))
            )

            // The list is always non-null here because it was just wrapped in a new ArrayList, so
            // the null assertion cannot throw; an empty carousel still leaves the game list
            // visible and hides the placeholder, unlike the banner holder which keeps its
            // placeholder when empty.
            if (widgetCarouselArrayList.get()!!.size > 0) {
                recyclerViewGameCarousal?.visibility = View.VISIBLE
                view_placeholder?.visibility = View.GONE
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.HORIZONTAL
                // In right-to-left languages the layout is explicitly left unreversed and not
                // stacked from the end, so item order stays the same as for left-to-right text.
                if (LanguageHelper.isRtlLanguage(activity)) {
                    layoutManager.reverseLayout = false
                    layoutManager.stackFromEnd = false
                }
                // The hit rectangle is captured once at bind time and handed to the scroll
                // listener, which compares item positions against these bounds while the user
                // scrolls.
                val recyclerViewRectangle = Rect()
                recyclerViewGameCarousal?.getHitRect(recyclerViewRectangle)
                try {
                    val carouselList = widgetCarouselArrayList.get()
                    // The first item's event is only sent once
                    if (carouselList?.size != null && carouselList.size > 0 && carouselList.get(0)?.title != null && !carouselList.get(0)?.isEventAdded!! && accModel != null) {
                        carouselList.get(0)?.isEventAdded = true
                        doAsync(task = MyWorldMultiListAdapterGamesRecyclerViewHolderSetGamesDetailClosure3(this@MyWorldMultiListAdapter, widgetCarouselArrayList))
                    }
                } catch (e: Exception) {
                }

                try {
                    // Each bind adds another scroll listener without removing the earlier one, so
                    // a recycled holder accumulates listeners across binds.
                    recyclerViewGameCarousal?.addOnScrollListener(
                        MyWorldMultiListAdapterGamesRecyclerViewHolderSetGamesDetailClosure4(recyclerViewRectangle, widgetCarouselArrayList, this@MyWorldMultiListAdapter)
                    )
                } catch (e: java.lang.Exception) {
                }

                recyclerViewGameCarousal?.setLayoutManager(layoutManager)
                // The cast assumes the hosting activity is MyWorldActivity; any other activity
                // throws here because this line sits outside a try block.
                val hAdapterHorizontalList = GameCarousalAdapter(widgetCarouselArrayList.get()!!, (activity as MyWorldActivity), this@MyWorldMultiListAdapter)
                recyclerViewGameCarousal?.setAdapter(hAdapterHorizontalList)
            } else {
                recyclerViewGameCarousal?.visibility = View.VISIBLE
                view_placeholder?.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * These values live in the companion object and are therefore shared by all adapter
         * instances.
         */
        var shareableText: String = ""
        var widgetText: String = ""
            private set
    }

}
