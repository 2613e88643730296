/*
 * Logs an impression for each discount carousel item the first time it is seen fully on screen. On
 * every scroll state change the listener walks all adapter positions and measures each laid-out
 * item view into the shared Rect. For a fully visible item with a title and no flag set, it sets
 * isEventAdded and sends LogEvents.logCardWidgetScreen on a background thread with the tertiary
 * widget model's id, type and heading. That flag on each WidgetCarousalModel is the only state
 * that stops repeat logging, and discountList is indexed by adapter position.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants.AnalyticsSettings
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync

/**
 * Logs each fully visible discount item once, when the scroll state changes
 */
class MyWorldDiscountCarouselScrollListener internal constructor(
    private val rect: Rect,
    private val discountList: AtomicReference<ArrayList<WidgetCarousalModel>?>,
    private val adapter: MyWorldMultiListAdapter
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /**
     * This runs only when the scroll state changes (dragging, settling or idle), not for every
     * scrolled pixel, so items are checked as scrolling starts, settles and stops.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            val size = recyclerView.adapter?.itemCount
            if (size != null && size > 0) {
                for (i in 0 until size) {
                    try {
                        // Positions with no bound view holder, such as items far off screen, give
                        // a null view and are skipped.
                        val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
                        if (view != null) {
                            // Fully visible means the visible width covers the view's whole width.
                            // For example, a 300 px wide item showing only 200 px is skipped here
                            // and can still be logged on a later state change.
                            if (view.getLocalVisibleRect(rect) &&
                                (view.getLocalVisibleRect(rect) && rect.width() >= view.width)
                            ) {
                                if (discountList.get() != null && discountList.get()!!.size > 0) {
                                    // Index i is read straight from discountList. If the list is
                                    // shorter than the adapter, get throws and the catch below
                                    // prints the error for that position only, and the loop
                                    // continues.
                                    if (discountList.get()?.get(i)?.title != null) {
                                        val isAdded = discountList.get()?.get(i)?.isEventAdded!!
                                        if (!isAdded) {
                                            if (adapter.tertiaryWidgetModel != null) {
                                                // The flag is set on the calling thread before the
                                                // background send, so a later state change will not
                                                // log the item again, even if the send fails.
                                                discountList.get()?.get(i)?.isEventAdded = true
                                                this@MyWorldDiscountCarouselScrollListener.doAsync {
                                                    try {
                                                        if (adapter.tertiaryWidgetModel != null) {
                                                            try {
                                                                LogEvents.logCardWidgetScreen(
                                                                    AnalyticsSettings.currentSessionId(),
                                                                    discountList.get()?.get(i)?.title,
                                                                    adapter.tertiaryWidgetModel?.widgetId,
                                                                    adapter.tertiaryWidgetModel?.widgetType,
                                                                    adapter.tertiaryWidgetModel?.widgetHeading
                                                                )
                                                            } catch (ex: Exception) {
                                                                ex.printStackTrace()
                                                            }
                                                        }
                                                    } catch (ex: Exception) {

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
