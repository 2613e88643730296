/*
 * Logs a card-widget click for the games widget, taking the redirection type from the tile held in
 * the AtomicReference. Like the first-card logger, it is a doAsync-ready function whose context
 * argument goes unused, and it does nothing while the adapter's secondaryWidgetModel is null.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldGamesViewMoreClickLogger(private val adapter: MyWorldMultiListAdapter, private val tilesListItem: AtomicReference<TilesListItem?>) : Function1<AnkoAsyncContext<MyWorldMultiListAdapter.GamesRecyclerViewHolder>, Unit>{
    override fun invoke(asyncContext: AnkoAsyncContext<MyWorldMultiListAdapter.GamesRecyclerViewHolder>) {
        try {
            if (adapter.secondaryWidgetModel != null) {
                try {
                    // widgetHeading fills both the first and fourth arguments of logCardWidget,
                    // and the tile is read at the moment this runs.
                    LogEvents.logCardWidget(adapter.secondaryWidgetModel?.widgetHeading, adapter.secondaryWidgetModel?.widgetId, adapter.secondaryWidgetModel?.widgetType, adapter.secondaryWidgetModel?.widgetHeading, tilesListItem.get()?.redirectionType, AppConstants.AnalyticsSettings.currentSessionId())

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (ex: Exception) {

        }
    }
}
