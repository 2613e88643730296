/*
 * Logs a card-widget analytics event for a games tile: invoke takes heading, id and type from
 * adapter.gamesWidget() and the redirectionType of the tile in the AtomicReference, then calls
 * LogEvents.logCardWidget. It is a Function1 over AnkoAsyncContext, the block type Anko's doAsync
 * runs, and it never reads that context.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MultipleTypeAdapterGamesRecyclerViewHolderSetGamesDetailClosure1x1(
    private val adapter: MultipleTypeAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MultipleTypeAdapter.GamesRecyclerViewHolder>, Unit> {
    override fun invoke(p: AnkoAsyncContext<MultipleTypeAdapter.GamesRecyclerViewHolder>) {
        try {
            // A null games widget skips logging. Logging errors are printed, and anything else
            // thrown here is swallowed by the outer catch.
            if (adapter.gamesWidget() != null) {
                try {
                    LogEvents.logCardWidget(
                        adapter.gamesWidget()?.widgetHeading,
                        adapter.gamesWidget()?.widgetId,
                        adapter.gamesWidget()?.widgetType,
                        adapter.gamesWidget()?.widgetHeading,
                        tilesListItem.get()?.redirectionType,
                        AppConstants.AnalyticsSettings.currentValue()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
