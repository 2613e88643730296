/*
 * Sends a card-widget analytics event for a custom tile: invoke takes the widget from
 * adapter.customTilesWidget() and the tile's redirectionType from the AtomicReference, which it
 * reads at run time, and passes them to LogEvents.logCardWidget. As a Function1 over an
 * AnkoAsyncContext it fits Anko's doAsync, and the context argument goes unused.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MultipleTypeAdapterCustomTilesRecyclerViewHolderSetCustomTilesClosure2x1(
    private val adapter: MultipleTypeAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MultipleTypeAdapter.CustomTilesRecyclerViewHolder>, Unit> {
    override fun invoke(p: AnkoAsyncContext<MultipleTypeAdapter.CustomTilesRecyclerViewHolder>) {
        try {
            if (adapter.customTilesWidget() != null) {
                try {
                    // widgetHeading is passed as both the first and fourth arguments. An empty
                    // reference yields a null redirectionType rather than skipping the event.
                    LogEvents.logCardWidget(
                        adapter.customTilesWidget()?.widgetHeading,
                        adapter.customTilesWidget()?.widgetId,
                        adapter.customTilesWidget()?.widgetType,
                        adapter.customTilesWidget()?.widgetHeading,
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
