/*
 * Async task body that logs a card widget event built from the tile held in the AtomicReference,
 * the widget model in shared app state and the current session id. Nothing is logged while no
 * widget model is set, and any exception is printed rather than propagated.
 */
package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

internal class OffersActivityOnAdsClickListnersClosure(private val tilesListItem: AtomicReference<TilesListItem?>) :
    (AnkoAsyncContext<OffersActivity>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<OffersActivity>) {
        try {
            // The widget model is fetched again for each field, so the safe calls still yield null
            // if it turns null after this check; an empty tile reference likewise gives a null
            // name and redirection type.
            if (AppStateHolder.instance.getWidgetModel() != null) {
                LogEvents.instance.logCardWidget(
                    tilesListItem.get()?.tileName,
                    AppStateHolder.instance.getWidgetModel()?.widgetId,
                    AppStateHolder.instance.getWidgetModel()?.widgetType,
                    AppStateHolder.instance.getWidgetModel()?.widgetHeading,
                    tilesListItem.get()?.redirectionType,
                    AppConstants.AnalyticsSettings.currentSessionId()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
