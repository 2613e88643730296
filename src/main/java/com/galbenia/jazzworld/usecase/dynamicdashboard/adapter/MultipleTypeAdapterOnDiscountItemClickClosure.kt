/*
 * Logs a click on a discount-widget tile: the tile's name and redirection type, read from the
 * shared reference when invoked, plus the adapter's discount widget id, type and heading and the
 * widget source.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class MultipleTypeAdapterOnDiscountItemClickClosure(
    private val tilesListItem: AtomicReference<TilesListItem?>,
    private val adapter: MultipleTypeAdapter
) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {

    override fun invoke(it: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            // Exceptions from logging are printed and dropped rather than passed to the caller.
            LogEvents.logCardWidget(
                tilesListItem.get()?.tileName,
                (adapter?.discountWidgetModel)?.widgetId,
                (adapter?.discountWidgetModel)?.widgetType,
                (adapter?.discountWidgetModel)?.widgetHeading,
                tilesListItem.get()?.redirectionType,
                AppConstants.AnalyticsSettings.widgetSource()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
