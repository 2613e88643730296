/*
 * Logs a card-widget event for a view-more action on the adapter's selected game, run as a
 * function over an Anko async context, with the tile's redirection type read from an
 * AtomicReference when it runs.
 */
package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.util.Log
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Same card widget logging as MultipleGamesTitleClickLogger, plus a debug log line.
 */
class MultipleGamesViewMoreClickLogger(private val adapter: MultipleGameAdapter, private val tilesListItem: AtomicReference<TilesListItem?>) : (AnkoAsyncContext<MultipleGameAdapter.GamesRecyclerViewHolder>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<MultipleGameAdapter.GamesRecyclerViewHolder>) {
        try {
            // With no selected game the block does nothing, not even the debug line.
            if (adapter.selectedGame != null) {
                try {
                    // The debug line is written before the analytics call, so it still appears if
                    // that call throws.
                    Log.d("TAG_MULTIPLE", "setGamesDetail: doAsyncTask")
                    // The arguments match MultipleGamesTitleClickLogger exactly, so these fields
                    // alone cannot tell a view-more event from a title click.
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
