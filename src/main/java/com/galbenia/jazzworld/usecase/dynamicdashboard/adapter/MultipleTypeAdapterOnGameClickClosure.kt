/*
 * Sends an analytics event for a tap on a game-widget tile, joining the tile's name and
 * redirection type, read from the atomic reference at call time, with the adapter's game widget
 * id, type, heading and source.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class MultipleTypeAdapterOnGameClickClosure(
    private val tilesListItem: AtomicReference<TilesListItem?>,
    private val adapter: MultipleTypeAdapter
) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {

    override fun invoke(it: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            // A null tile or widget model gives null fields, not an error; exceptions are printed
            // and dropped.
            LogEvents.logCardWidget(
                tilesListItem.get()?.tileName,
                (adapter?.gameWidgetModel)?.widgetId,
                (adapter?.gameWidgetModel)?.widgetType,
                (adapter?.gameWidgetModel)?.widgetHeading,
                tilesListItem.get()?.redirectionType,
                AppConstants.AnalyticsSettings.widgetSource()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
