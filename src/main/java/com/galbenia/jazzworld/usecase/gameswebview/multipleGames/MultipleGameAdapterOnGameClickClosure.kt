/*
 * Logs a card-widget click event for a game tile from an Anko async context, pairing tile fields
 * with the adapter's selected game heading.
 */
package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class MultipleGameAdapterOnGameClickClosure(private val tilesListItem: AtomicReference<TilesListItem?>, private val adapter: MultipleGameAdapter) : (AnkoAsyncContext<MultipleGameAdapter>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<MultipleGameAdapter>) {
        try {
            // The tile and selectedGame are read at call time, so a null one passes nulls for its
            // fields; fixed "-" strings fill the two remaining text slots.
            LogEvents.instance.logCardWidget(tilesListItem.get()?.tileName, "-",
                    "Generic carousel widget-Games", adapter.selectedGame?.gameHeading, tilesListItem.get()?.redirectionType, "-")
        } catch (e: Exception) {
            // Failures are printed and swallowed.
            e.printStackTrace()
        }
    }
}
