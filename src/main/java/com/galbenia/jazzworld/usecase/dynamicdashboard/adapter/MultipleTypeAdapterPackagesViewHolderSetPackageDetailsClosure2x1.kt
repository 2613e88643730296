/*
 * Sends a card-widget analytics event for a 2x1 package tile as a background block in the form
 * Anko's doAsync accepts. Widget details are taken from the adapter's packages widget model and
 * the redirection type from the shared tile reference, both evaluated only when the block actually
 * runs on the worker thread.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import org.jetbrains.anko.AnkoAsyncContext
import java.util.concurrent.atomic.AtomicReference

internal class MultipleTypeAdapterPackagesViewHolderSetPackageDetailsClosure2x1 (private val adapter: MultipleTypeAdapter,private val tilesListItem: AtomicReference<TilesListItem?>):(AnkoAsyncContext<MultipleTypeAdapter.PackagesViewHolder>)->Unit {
    override fun invoke(ac: AnkoAsyncContext<MultipleTypeAdapter.PackagesViewHolder>) {
        try {
            // Logging is skipped entirely if the adapter holds no packages widget model.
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
                    // Only the analytics call's own errors are printed, and the outer catch
                    // discards anything else.
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
        }
    }
}
