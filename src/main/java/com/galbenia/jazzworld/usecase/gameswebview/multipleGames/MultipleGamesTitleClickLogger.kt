/*
 * Logs a card-widget click event for the title of the adapter's selected game, run from an Anko
 * async context with the tile item read through an AtomicReference.
 */
package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class MultipleGamesTitleClickLogger(private val adapter: MultipleGameAdapter,
                              private val tilesListItem: AtomicReference<TilesListItem?>) : (AnkoAsyncContext<MultipleGameAdapter.GamesRecyclerViewHolder>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<MultipleGameAdapter.GamesRecyclerViewHolder>) {
        try {
            // Nothing is logged when no game is selected.
            if (adapter.selectedGame != null) {
                try {
                    // The selected game heading fills both the first and fourth arguments, where
                    // the tile click closure puts the tile name first; redirectionType comes from
                    // the tile read at call time.
                    LogEvents.instance.logCardWidget(adapter.selectedGame?.gameHeading, "-",
                            "Generic carousel widget-Games", adapter.selectedGame?.gameHeading, tilesListItem.get()?.redirectionType, "-")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
