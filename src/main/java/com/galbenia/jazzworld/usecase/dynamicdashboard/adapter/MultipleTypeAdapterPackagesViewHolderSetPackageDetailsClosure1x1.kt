/*
 * Logs one card-widget analytics event for a 1x1 package tile, in a block typed for Anko's doAsync
 * background execution. The widget's heading, id and type come from the adapter's packages widget
 * model, and the tile's redirection type comes from the shared AtomicReference, each read at the
 * moment the block executes.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.concurrent.atomic.AtomicReference

internal class MultipleTypeAdapterPackagesViewHolderSetPackageDetailsClosure1x1(private val adapter: MultipleTypeAdapter,private val tilesListItem: AtomicReference<TilesListItem?>):(AnkoAsyncContext<MultipleTypeAdapter.PackagesViewHolder>)->Unit {
    override fun invoke(ac: AnkoAsyncContext<MultipleTypeAdapter.PackagesViewHolder>) {
        try {

            // A null packages widget model means no event is sent.
            if (adapter.getPackagesWidgetModel() != null) {
                try {
                    LogEvents.instance.logCardWidget(
                        adapter.getPackagesWidgetModel()?.widgetHeading,
                        adapter.getPackagesWidgetModel()?.widgetId,
                        adapter.getPackagesWidgetModel()?.widgetType,
                        adapter.getPackagesWidgetModel()?.widgetHeading,
                        tilesListItem.get()?.redirectionType,
                        AppConstants.AnalyticsSettings.instance.getAnalyticsValue()
                    )
                } catch (e: Exception) {
                    // Only analytics failures are printed, and the outer catch silences the rest.
                    e.printStackTrace()
                }

            }

        } catch (e: Exception) {
        }
    }
}
