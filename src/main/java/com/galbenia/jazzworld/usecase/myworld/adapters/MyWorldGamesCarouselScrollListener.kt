/*
 * Reports a card-view analytics event for each game card that becomes fully visible horizontally
 * when the games carousel changes scroll state. The game list is read through an AtomicReference
 * at each access, so whichever list is current at that moment is used. Each card's isEventAdded
 * flag is set on the main thread before the event is logged on a background thread through
 * doAsync. Nothing is logged while the adapter's secondaryWidgetModel is null, and those cards
 * stay unflagged so a later scroll can report them.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync

class MyWorldGamesCarouselScrollListener(private val visibleRect: Rect, private val gameList: AtomicReference<ArrayList<WidgetCarousalModel>?>, private val myWorldAdapter: MyWorldMultiListAdapter) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            if (recyclerView.adapter != null && recyclerView.adapter?.getItemCount() != null && recyclerView.adapter?.getItemCount()!! > 0) {
                for (j in 0 until recyclerView.adapter?.getItemCount()!!) {
                    try {
                        val view: View? = recyclerView.findViewHolderForAdapterPosition(j)?.itemView
                        if (view != null) {
                            if (view.getLocalVisibleRect(visibleRect)) {
                                if (view.getLocalVisibleRect(visibleRect)) {
                                    // visibleRect was filled by getLocalVisibleRect above, and
                                    // only a card with its whole width on screen counts.
                                    if (visibleRect.width() >= view.getWidth()) {
                                        // the view is fully (horizontally visible)
                                        if (gameList.get() != null && gameList.get()?.size!! > 0) {
                                            // Adapter position j indexes the game list directly,
                                            // so the two must stay in the same order.
                                            if (gameList.get()?.get(j) != null) {
                                                if (!gameList.get()?.get(j)?.isEventAdded!! && myWorldAdapter.secondaryWidgetModel != null) {

                                                    // The card is flagged before the log is queued, so
                                                    // later scroll states skip it while the background
                                                    // call is still pending.
                                                    gameList.get()?.get(j)?.isEventAdded = true

                                                    doAsync {
                                                        try {
                                                            if (myWorldAdapter.secondaryWidgetModel != null) {
                                                                try {
                                                                    // The list and secondaryWidgetModel are read again
                                                                    // when the background task runs, so the title and
                                                                    // widget fields come from their values at that time,
                                                                    // not at flagging time.
                                                                    LogEvents.logCardWidgetScreen(AppConstants.AnalyticsSettings.currentSessionId(), gameList.get()?.get(j)?.title
                                                                            , myWorldAdapter.secondaryWidgetModel?.widgetId, myWorldAdapter.secondaryWidgetModel?.widgetType, myWorldAdapter.secondaryWidgetModel?.widgetHeading)
                                                                } catch (e: Exception) {
                                                                    e.printStackTrace()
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
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes a debug log line on every scroll step; no visibility checks happen here.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Log.d("scroll", "scrolling")
    }
}
