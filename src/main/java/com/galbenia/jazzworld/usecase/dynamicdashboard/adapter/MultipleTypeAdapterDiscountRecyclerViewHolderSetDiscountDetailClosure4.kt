/*
 * Logs a one-time analytics screen event for each discount carousel item that scrolls fully into
 * view horizontally. On every scroll-state change it walks all adapter positions and measures each
 * laid-out item's visible rect. For each item whose visible width matches its full width, it marks
 * the matching WidgetCarousalModel as logged and queues a doAsync call to
 * LogEvents.logCardWidgetScreen. The isEventAdded flag on each model is the state that keeps an
 * item from being logged twice.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync

/**
 * itemRect is scratch space reused by every check, and each getLocalVisibleRect call overwrites
 * it. The internal constructor limits creation to this module.
 */
class MultipleTypeAdapterDiscountRecyclerViewHolderSetDiscountDetailClosure4 internal constructor(
    private val itemRect: Rect,
    private val discountList: AtomicReference<ArrayList<WidgetCarousalModel>?>,
    private val adapter: MultipleTypeAdapter
) : RecyclerView.OnScrollListener() {
    /**
     * Runs for any newState, so both the start of a drag and settling to idle trigger a full scan.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            if (recyclerView.adapter != null) {
                val adapterCount = recyclerView.adapter?.itemCount
                if (adapterCount != null) {
                    if (adapterCount > 0) {
                        for (i in 0 until adapterCount) {
                            try {
                                val viewHolder: RecyclerView.ViewHolder? =
                                    recyclerView.findViewHolderForAdapterPosition(i)
                                val view = viewHolder?.itemView
                                if (view?.getLocalVisibleRect(itemRect) == true) {
                                    if (view.getLocalVisibleRect(itemRect)) {
                                        // Passes only when the item is fully visible horizontally:
                                        // with a 300 px item, a visible width of 300 passes while
                                        // 180 is skipped.
                                        if (itemRect.width() >= view.width) {
                                            if (discountList.get() != null && discountList.get()!!.size > 0) {
                                                // Adapter position i also indexes discountList, so
                                                // both must line up. A shorter list throws here, and
                                                // the per-item catch moves on to the next position.
                                                if (discountList.get()?.get(i)?.title != null) {
                                                    if (!discountList.get()?.get(i)?.isEventAdded!!) {

                                                        if (adapter.discountWidget() != null) {
                                                            // The flag is set on the scrolling thread before the
                                                            // log is queued, so a later scroll-state change
                                                            // skips the item even if the background log has not
                                                            // run yet.
                                                            discountList.get()?.get(i)?.isEventAdded =
                                                                true
                                                            doAsync {
                                                                try {
                                                                    // Inside the background block, the title at i and
                                                                    // the widget fields are read when the block runs,
                                                                    // not when it is queued.
                                                                    if (adapter.discountWidgetForScroll() != null) {
                                                                        try {
                                                                            LogEvents
                                                                                .logCardWidgetScreen(
                                                                                    AppConstants.AnalyticsSettings
                                                                                        .currentValue(),
                                                                                    discountList.get()?.get(
                                                                                        i
                                                                                    )?.title,
                                                                                    adapter.discountWidget()?.widgetId,
                                                                                    adapter.discountWidget()?.widgetType,
                                                                                    adapter.discountWidget()?.widgetHeading
                                                                                )
                                                                        } catch (e: Exception) {
                                                                            e.printStackTrace()
                                                                        }
                                                                    }
                                                                } catch (e: Exception) {
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only delegates, so per-pixel scrolling does no visibility work.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
