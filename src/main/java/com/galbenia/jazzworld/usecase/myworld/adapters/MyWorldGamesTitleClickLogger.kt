/*
 * Records a card-widget event for the games widget. When the adapter's secondary widget model is
 * present, its heading, id and type are passed to LogEvents.logCardWidget together with the
 * redirection type of the tile held in the AtomicReference and the current session id. The class
 * implements Function1 over AnkoAsyncContext, so Anko's doAsync can take it as its block and run
 * the send in the background.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants.AnalyticsSettings
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A class that logs a games widget event with the tile's redirection type
 */
internal class MyWorldGamesTitleClickLogger(
    private val adapter: MyWorldMultiListAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MyWorldMultiListAdapter.GamesRecyclerViewHolder>, Unit> {

    override fun invoke(doAsync: AnkoAsyncContext<MyWorldMultiListAdapter.GamesRecyclerViewHolder>) {
        try {
            // Logging waits on the secondary model only; an empty tile reference gives a null
            // redirection type instead of skipping.
            if (adapter.secondaryWidgetModel != null) {
                try {
                    LogEvents.logCardWidget(
                            adapter.secondaryWidgetModel?.widgetHeading,
                            adapter.secondaryWidgetModel?.widgetId,
                            adapter.secondaryWidgetModel?.widgetType,
                            adapter.secondaryWidgetModel?.widgetHeading,
                            tilesListItem.get()?.redirectionType,
                            AnalyticsSettings.currentSessionId()
                    )
                } catch (ex: Exception) {
                    // Failures in the analytics call are printed and dropped.
                    ex.printStackTrace()
                }
            }
        } catch (ex: Exception) {

        }
    }

}
