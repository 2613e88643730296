package com.galbenia.jazzworld.usecase.offers

import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppStateHolder
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Logs a card widget click in the background. The tile is read through an AtomicReference, so its
 * value is whatever is stored at run time.
 */
internal class OffersActivityOnAdsClickListnersClosure(private val tilesListItem: AtomicReference<TilesListItem?>) :
    (AnkoAsyncContext<OffersActivity>) -> Unit {
    override fun invoke(p1: AnkoAsyncContext<OffersActivity>) {
        try {
            // Logging happens only when a widget model exists. A missing tile gives null name and
            // redirection values.
            if (AppStateHolder.instance.widgetModel != null) {
                LogEvents.instance.logCardWidget(
                    tilesListItem.get()?.tileName,
                    AppStateHolder.instance.widgetModel?.widgetId,
                    AppStateHolder.instance.widgetModel?.widgetType,
                    AppStateHolder.instance.widgetModel?.widgetHeading,
                    tilesListItem.get()?.redirectionType,
                    AppConstants.AnalyticsSettings.instance.deviceIdentifier()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
