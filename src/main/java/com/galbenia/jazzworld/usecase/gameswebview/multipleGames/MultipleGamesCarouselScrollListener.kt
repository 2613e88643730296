/*
 * Logs a view event once per carousel game card when the card is fully visible across its width
 * after a scroll state change. On each state change it walks every adapter position, tests the
 * bound view's visible rectangle, and for a fully visible card whose model is not yet flagged,
 * sets isEventAdded and sends the event on a background thread. The single Rect is reused as
 * scratch space for every view, and the model list is read through an AtomicReference at each
 * check.
 */
package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.graphics.Rect
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.doAsync

class MultipleGamesCarouselScrollListener(private val rect: Rect,
                          private val gameList: AtomicReference<ArrayList<WidgetCarousalModel>?>,
                          private val adapter: MultipleGameAdapter): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        try {
            if (recyclerView?.adapter != null) {
                // itemCount is the whole adapter size, not only the rows on screen, so each
                // position is tried.
                val visibleItemCount = recyclerView.adapter!!.itemCount
                if (visibleItemCount > 0) {
                    for (i in 0 until  visibleItemCount) {
                        // Positions with no laid-out view holder, such as item 7 of 10 scrolled
                        // off-screen, give null and are skipped.
                        val viewTemp = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
                      try {
                          if (viewTemp != null) {
                              // getLocalVisibleRect writes the visible part into rect in the
                              // view's own coordinates and returns false when none of it shows.
                              if (viewTemp.getLocalVisibleRect(rect)) {
                                  // Any portion of the view is visible
                                  if (viewTemp.getLocalVisibleRect(rect)) {
                                      // Any portion of the view, even a single pixel, is within the visible window
                                      if (rect.width() >= viewTemp.width) {
                                          // All of the item view is visible
                                          if (gameList.get() != null && gameList.get()?.size!! > 0 && gameList.get()?.get(i) != null && !gameList.get()?.get(i)!!.isEventAdded!!) {
                                              // Full visibility compares widths only: a 300px card
                                              // with a 300px visible rect counts, one clipped to
                                              // 299px does not. Index i assumes the list lines up
                                              // with adapter positions; if it is shorter, get(i)
                                              // throws and the inner catch skips that position.
                                              if (adapter.selectedGame != null) {
                                                  // The flag is set on the calling thread before the
                                                  // async task is queued, so a later scroll event
                                                  // skips this card and it is logged only once.
                                                  gameList.get()?.get(i)?.isEventAdded=true
                                                  doAsync {
                                                      try {
                                                          // selectedGame is checked again because the task
                                                          // reads it later, when it runs.
                                                          if (adapter.selectedGame != null) {
                                                              try {
                                                                  // The lambda captures position i and looks the title
                                                                  // up in the list again when it runs.
                                                                  LogEvents.instance.logCardWidgetScreen("-", gameList.get()?.get(i)?.title, "15", "Generic carousel widget-Games", adapter.selectedGame?.gameHeading)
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
                      } catch (e: Exception) {
                          e.printStackTrace()
                      }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * onScrolled only writes a debug line; event logging happens in onScrollStateChanged.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Log.d("scroll", "scrolling")

    }
}
