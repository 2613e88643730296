/*
 * Logs a card-widget view event for the first carousel game from an Anko async context, but only
 * when the adapter has a selected game.
 */
package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class MultipleGamesFirstCardViewLogger(private val adapter: MultipleGameAdapter,
                                  private val gameList: AtomicReference<ArrayList<WidgetCarousalModel>?>) : (AnkoAsyncContext<MultipleGameAdapter.GamesRecyclerViewHolder>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<MultipleGameAdapter.GamesRecyclerViewHolder>) {
        try {
            if (adapter.selectedGame != null) {
                try {
                    // Only index 0 is read, and "-" is passed where the scroll listener passes
                    // "15"; an empty list makes get(0) throw, and the catch prints it.
                    LogEvents.instance.logCardWidgetScreen("-", gameList.get()?.get(0)?.title, "-", "Generic carousel widget-Games", adapter.selectedGame?.gameHeading)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
