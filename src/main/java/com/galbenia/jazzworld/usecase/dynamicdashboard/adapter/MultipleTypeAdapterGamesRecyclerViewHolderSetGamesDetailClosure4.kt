/*
 * Sends one analytics screen event per game card the first time its full width is on screen. On
 * each scroll-state change it walks every adapter position, tests the laid-out item view against
 * the shared Rect, and for an unmarked card flags its model and posts the log call through
 * doAsync. The isEventAdded flag on each model in the shared game list is what stops repeat events
 * across later scrolls.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference

/**
 * rect is scratch space that each getLocalVisibleRect call overwrites, so after a check it
 * describes only the view last tested.
 */
class MultipleTypeAdapterGamesRecyclerViewHolderSetGamesDetailClosure4 internal constructor(private val rect: Rect, private val gameList: AtomicReference<ArrayList<WidgetCarousalModel>?>,private val adapter: MultipleTypeAdapter) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Logs each fully visible game card once
        try {
            if (recyclerView.adapter != null) {
                if (recyclerView.adapter?.itemCount != null) {
                    if (recyclerView.adapter?.itemCount!! > 0) {
                        for (i in 0 until recyclerView.adapter?.itemCount!!) {
                            try {
                                // findViewHolderForAdapterPosition gives null for positions that
                                // are not laid out, so off-screen cards are skipped.
                                val view: View? =
                                    recyclerView.findViewHolderForAdapterPosition(i)?.itemView
                                if (view != null) {
                                    if (view.getLocalVisibleRect(rect)) {
                                        if (view.getLocalVisibleRect(rect)) {
                                            // Only width is compared: a 300 px card showing all
                                            // 300 px passes, while one clipped to 250 px waits for
                                            // a later scroll state change.
                                            if (rect.width() >= view.width) {
                                                if (gameList.get() != null && gameList.get()!!.size > 0) {
                                                    // Adapter position i indexes the game list directly,
                                                    // and any exception here is caught per item so the
                                                    // loop moves on to the next position.
                                                    if (gameList.get()?.get(i) != null && !gameList.get()?.get(i)?.isEventAdded!!) {

                                                        if (adapter.getGamesWidgetModel() != null) {

                                                            // The flag is set on the UI thread before the post,
                                                            // so a state change that arrives before the
                                                            // background log runs finds the card already marked.
                                                            gameList.get()?.get(i)?.isEventAdded = true
                                                            // The background block reads the title through the
                                                            // reference when it runs, at the captured index i.
                                                            doAsync {
                                                                try {
                                                                    if (adapter.getGamesWidgetModel() != null) {
                                                                        try {
                                                                            LogEvents.instance.logCardWidgetScreen(
                                                                                AppConstants.AnalyticsSettings.instance.getAnalyticsValue(),
                                                                                gameList.get()?.get(i)?.title,
                                                                                adapter.getGamesWidgetModel()?.widgetId,
                                                                                adapter.getGamesWidgetModel()?.widgetType,
                                                                                adapter.getGamesWidgetModel()?.widgetHeading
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

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This only writes a debug line, because visibility is rechecked on scroll-state changes
        // and not on every scrolled pixel.
        Log.d("scroll", "scrolling")
    }
}
