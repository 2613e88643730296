/*
 * Records a card-widget event for the discount widget. If the adapter's tertiary widget model is
 * set, its heading, id and type go to LogEvents.logCardWidget with the redirection type of the
 * tile currently in the AtomicReference and the current session id. As a Function1 over
 * AnkoAsyncContext, an instance can be handed directly to Anko's doAsync, so the log is sent from
 * a background thread.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants.AnalyticsSettings
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

/**
 * A class that logs a discount widget event with the tile's redirection type
 */
internal class MyWorldDiscountTitleClickLogger(
    private val adapter: MyWorldMultiListAdapter,
    private val tilesListItem: AtomicReference<TilesListItem?>
) : Function1<AnkoAsyncContext<MyWorldMultiListAdapter.DiscountRecyclerViewHolder>, Unit> {

    override fun invoke(doAsync: AnkoAsyncContext<MyWorldMultiListAdapter.DiscountRecyclerViewHolder>) {
        try {
            // No event is sent until the tertiary model exists. A missing tile only makes the
            // redirection type null.
            if (adapter.tertiaryWidgetModel != null) {
                try {
                    LogEvents.logCardWidget(
                        adapter.tertiaryWidgetModel?.widgetHeading,
                        adapter.tertiaryWidgetModel?.widgetId,
                        adapter.tertiaryWidgetModel?.widgetType,
                        adapter.tertiaryWidgetModel?.widgetHeading,
                        tilesListItem.get()?.redirectionType,
                        AnalyticsSettings.currentSessionId()
                    )
                } catch (ex: Exception) {
                    // Analytics failures are printed and swallowed, so they never reach the
                    // caller.
                    ex.printStackTrace()
                }
            }
        } catch (ex: Exception) {

        }
    }

}
