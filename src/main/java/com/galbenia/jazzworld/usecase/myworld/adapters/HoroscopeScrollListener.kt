/*
 * When the horoscope carousel changes scroll state, checks each adapter position whose view is
 * laid out and, for items shown at full width, reports a one-time view event through the adapter's
 * eventsLoggedOfHoroScopeItemView. The Rect passed in is reused as scratch space for every
 * visibility test. The isEventAdded flag on each carousel item keeps that item from being reported
 * again on later scrolls of the same list.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.utils.Tools

class HoroscopeScrollListener(private val visibleRect: Rect, private val responseList: WidgetMainResponseList?, private val myWorldAdapter: MyWorldMultiListAdapter) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            if (recyclerView.adapter == null) return
            if (recyclerView.adapter?.getItemCount() == null) return
            if (recyclerView.adapter?.getItemCount()!! <= 0) return

            // findViewHolderForAdapterPosition returns null for positions that are not currently
            // bound, so off-screen items are skipped by the null check below.
            for (j in 0 until recyclerView.adapter?.getItemCount()!!) {
                try {

                    val view: View? = recyclerView.findViewHolderForAdapterPosition(j)?.itemView
                    if (view != null) {
                        if (view.getLocalVisibleRect(visibleRect)) {
                            if (view.getLocalVisibleRect(visibleRect)) {
                                // getLocalVisibleRect has just filled visibleRect with the visible
                                // part, in the view's own coordinates; e.g. a 300 px wide card
                                // with 300 px showing passes, while one with 250 px showing waits
                                // for a later scroll.
                                if (visibleRect.width() >= view.getWidth()) {
                                    // the view is fully (horizontally visible)
                                    try {
                                        if (responseList != null && responseList.carouselWidgetList != null) {
                                            if (!responseList.carouselWidgetList.isNullOrEmpty() && responseList.carouselWidgetList?.size!! > 0) {
                                                // Position j doubles as the index into
                                                // carouselWidgetList, so the list must be in adapter
                                                // order.
                                                if (Tools.isValidValue(responseList.carouselWidgetList?.get(j)?.title)) {
                                                    // The flag is set before the call, so the item
                                                    // counts as reported even if logging then throws.
                                                    if (responseList.carouselWidgetList?.get(j)?.isEventAdded!!.not()) {
                                                        responseList.carouselWidgetList?.get(j)?.isEventAdded = true
                                                        myWorldAdapter.eventsLoggedOfHoroScopeItemView(
                                                            responseList.carouselWidgetList?.get(j)?.title,
                                                            responseList.carouselWidgetList?.get(j)?.widgetId,
                                                            responseList.widgetTypeFormated,
                                                            responseList.widgetHeading
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
