/*
 * Logs one analytics card-widget event for a custom tile: invoke reads the adapter's
 * customTilesWidget() and the tile in the shared AtomicReference and passes their fields to
 * LogEvents.logCardWidget. It is shaped as a Function1 over an AnkoAsyncContext, the block type
 * Anko's doAsync runs, and it never uses that context.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class MultipleTypeAdapterCustomTilesRecyclerViewHolderSetCustomTilesClosure1x1(
    private val adapter: MultipleTypeAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MultipleTypeAdapter.CustomTilesRecyclerViewHolder>, Unit> {
    override fun invoke(p: AnkoAsyncContext<MultipleTypeAdapter.CustomTilesRecyclerViewHolder>) {
        try {
            // A null widget means no event. The outer catch drops any failure here silently, while
            // the inner one prints logging failures.
            if (adapter.customTilesWidget() != null) {
                try {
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
