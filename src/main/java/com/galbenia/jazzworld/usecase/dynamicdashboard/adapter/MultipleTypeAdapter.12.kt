package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.AdapterLifecycleCallbacks
import contract.CardClickListener
import contract.CarouselActionListener
import contract.DashboardCallbacks
import adspace.AdSpaceItemAdapter
import adspace.AdSpaceScrollablePagerAdapter
import org.jetbrains.anko.doAsync

/**
 * Adapter for the dynamic dashboard's widget rows. It also serves as the card, ad-click, carousel
 * and lifecycle callback that it passes to its child adapters.
 */
class MultipleTypeAdapter(
    private val context: Context?,
    private val dashboardListener: DashboardCallbacks?,
    private val isRtl: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CardClickListener, AdClickCallback, CarouselActionListener, AdapterLifecycleCallbacks {

    private var widgetModel: WidgetModel? = null

    private var handler: Handler? = null
    private var isBannerEnabled: Boolean = false

    companion object

    inner class AdSpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var viewPager: RtlViewPager? =
            itemView.findViewById(R.id.viewpager_dynamic_advertisement)
        private var view: View? = itemView.findViewById(R.id.view)

        fun bind(dynamicMode: WidgetModel) {
            // The auto-scroll check below reads getPrimaryWidget(), so this must run before that
            // check on every bind.
            with(this@MultipleTypeAdapter) { setPrimaryWidget(dynamicMode) }

            // Without a context or with a null or empty ad-space list, the else branch hides the
            // pager and shows the placeholder view.
            if (getContext() != null && getAdSpaceIds()?.size ?: 0 > 0) {
                viewPager?.isVisible = true
                view?.isVisible = false

                val list = ArrayList<AdSpaceModel>()
                // Only the first entry whose widgetId equals this widget's is used. Entries with a
                // null widgetId are skipped. A matching entry with a null widgetList throws here.
                for (i in getAdSpaceIds()!!.indices) {
                    if (getAdSpaceIds()?.get(i) != null && getAdSpaceIds()?.get(i)?.widgetId != null) {
                        if (dynamicMode.widgetId == getAdSpaceIds()?.get(i)?.widgetId) {
                            list.addAll(ArrayList(getAdSpaceIds()?.get(i)?.widgetList!!))

                            break
                        }
                    }
                }

                // The pager gets a new adapter only when a matching entry supplied ads and this
                // widget has an id. Otherwise its previous adapter is kept.
                if (list.size > 0 && dynamicMode.widgetId != null) {
                    viewPager?.isVisible = true
                    view?.isVisible = false

                    val imagePathAdapter =
                        AdSpaceItemAdapter(
                            context = getContext(),
                            imagePathList = list,
                            adImageClickListener = getAdClickListener(),
                            widgetId = dynamicMode.widgetId!!
                        )
                    viewPager?.adapter = AdSpaceScrollablePagerAdapter(imagePathAdapter, list)
                    bindAdPager(viewPager!!, list)
                    // Check widget dashboard configuration and set auto scroll time
                    with(this@MultipleTypeAdapter) {
                        if (this@with.getPrimaryWidget() != null) {
                            val tools: Tools = Tools
                            if (tools.isValidValue(this@with.getPrimaryWidget()?.autoScrollTime) && tools.parseIntSafe(
                                    this@with.getPrimaryWidget()?.autoScrollTime!!
                                ) > 0
                            ) {
                                // This counts all ad-space entries held in AppStateHolder, not the
                                // ads in this list, so a single-entry dashboard never
                                // auto-scrolls.
                                if (AppStateHolder.getInstance().getAdSpaceIdList()!!.size > 1 && tools.isValidValue(
                                        dynamicMode.widgetId
                                    )
                                ) {
                                    // Any failure here is swallowed and leaves the pager bound
                                    // without auto-scroll.
                                    try {
                                        // The gate uses this widget's own autoScrollTime, but the
                                        // interval comes from the primary widget's value.
                                        if (tools.parseIntSafe(dynamicMode.autoScrollTime) != -1) {
                                            // Seconds become milliseconds, so "5" gives 5000.
                                            setSelectedPosition(
                                                tools.parseIntSafe(
                                                    this@with.getPrimaryWidget()?.autoScrollTime!!
                                                ) * 1000
                                            )
                                            scheduleAutoScroll(viewPager!!, dynamicMode.widgetId!!)
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                viewPager?.isVisible = false
                view?.isVisible = true
            }
        }
    }

    inner class PackagesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Widget Views
        private var titleView: JazzBoldTextView? = itemView.findViewById(R.id.widgetName)
        private var viewMoreView: JazzRegularTextView? = itemView.findViewById(R.id.packages_view_more)

        //Packages Views
        private var packagesPager: RtlViewPager? = itemView.findViewById(R.id.viewpager_dynamic_packages)
        private var view: View? = itemView.findViewById(R.id.view)

        fun bind(dynamicMode: WidgetModel) {

            val tools = Tools

            // region Widget Views
            if (tools.isValidValue(dynamicMode.widgetHeading)) {
                titleView?.text = dynamicMode.widgetHeading
                titleView?.isClickable = true
                if (tools.isValidValue((dynamicMode.deeplinkIdentifier))) {
                    titleView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                titleView?.setOnClickListener {
                    val tile = toWidgetTile(dynamicMode = dynamicMode)
                    // Redirection works only when the context is a MainActivity, and its
                    // exceptions are swallowed.
                    if (tile != null && getContext() != null && getContext() is MainActivity) {
                        try {
                            (getContext() as MainActivity).checkRedirectionAndOpenScreen(tile)
                            doAsync {
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                if (tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                    viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
                }
                viewMoreView?.setOnClickListener {
                    val tile = toWidgetTile(dynamicMode = dynamicMode)
                    if (tile != null && getContext() != null && getContext() is MainActivity) {
                        try {
                            if (getContext() != null && getContext() is MainActivity) {
                                (getContext() as MainActivity).checkRedirectionAndOpenScreen(tile)
                            }
                            doAsync {
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } // endregion

            setCarouselWidget(dynamicMode)

            if (tools.isValidValue(dynamicMode.deeplinkIdentifier)) {
                viewMoreView?.contentDescription = dynamicMode.deeplinkIdentifier
            }
            // region Packages Views
            if (itemView != null) {
                // A null or empty package list hides the pager and shows the placeholder view.
                if (AppStateHolder.getInstance().getPackageIdList() != null && AppStateHolder.getInstance().getPackageIdList()?.size != null && AppStateHolder.getInstance().getPackageIdList()?.size!! > 0) {
                    try {
                        val list = java.util.ArrayList<OfferObject>()
                        // As with ad spaces, only the first entry matching this widgetId
                        // contributes packages, and a null packagesList on it throws into the
                        // catch below.
                        for (i in AppStateHolder.getInstance().getPackageIdList()?.indices!!) {
                            if (AppStateHolder.getInstance().getPackageIdList()?.get(i) != null && AppStateHolder.getInstance().getPackageIdList()?.get(i)?.widgetId != null) {
                                if (dynamicMode.widgetId == AppStateHolder.getInstance().getPackageIdList()?.get(i)?.widgetId) {
                                    list.addAll(
                                        java.util.ArrayList(AppStateHolder.getInstance().getPackageIdList()?.get(i)?.packagesList!!)
                                    )
                                    break
                                }
                            }
                        }

                        // With no matching packages, visibility and adapter stay as a recycled
                        // view last left them.
                        if (list.size > 0) {
                            packagesPager?.isVisible = true
                            view?.isVisible = false
                            val pagerAdapter = WidgetPackagePagerAdapter(getContext(), list)
                            packagesPager?.adapter = pagerAdapter
                            bindPackagePager(packagesPager!!, list)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    packagesPager?.isVisible = false
                    view?.isVisible = true
                }
            } // endregion
        }
    }
}
