/*
 * Logs one card-widget analytics event for a games tile, in a block typed to match what Anko's
 * doAsync runs in the background. The heading, id and type come from the adapter's games widget
 * model, and the redirection type comes from the shared tile reference, all read when the block
 * runs rather than when it is built.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.concurrent.atomic.AtomicReference

internal class MultipleTypeAdapterGamesRecyclerViewHolderSetGamesDetailClosure2x1(private val adapter: MultipleTypeAdapter,private val tilesListItem: AtomicReference<TilesListItem?>) :
    (AnkoAsyncContext<MultipleTypeAdapter.GamesRecyclerViewHolder>) -> Unit {

    override fun invoke(ac: AnkoAsyncContext<MultipleTypeAdapter.GamesRecyclerViewHolder>) {
        try {
            // With no games widget model on the adapter, nothing is logged and the block simply
            // returns.
            if (adapter.getGamesWidgetModel() != null) {
                try {
                    LogEvents.instance.logCardWidget(
                        adapter.getGamesWidgetModel()?.widgetHeading,
                        adapter.getGamesWidgetModel()?.widgetId,
                        adapter.getGamesWidgetModel()?.widgetType,
                        adapter.getGamesWidgetModel()?.widgetHeading,
                        tilesListItem.get()?.redirectionType,
                        AppConstants.AnalyticsSettings.instance.getAnalyticsValue()
                    )
                } catch (e: Exception) {
                    // Errors from the analytics call are only printed, and the outer catch
                    // discards anything else, so the background task ends quietly.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        }
    }
}
