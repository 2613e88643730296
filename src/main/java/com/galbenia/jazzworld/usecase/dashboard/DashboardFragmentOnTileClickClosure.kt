/*
 * Runs on the dashboard fragment's Anko async context and logs a menu click. The event carries the
 * captured tile's redirection type, showing option and name, plus the current analytics source.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import org.jetbrains.anko.AnkoAsyncContext

internal class DashboardFragmentOnTileClickClosure(private val tilesListItem: TilesListItem?) : (AnkoAsyncContext<DashboardFragment>) -> Unit {
    override fun invoke(task: AnkoAsyncContext<DashboardFragment>) {
        // A null tile still logs the event, with null passed for each of the three tile fields.
        LogEvents.logMenuClick(tilesListItem?.redirectionType, tilesListItem?.showingOption, tilesListItem?.tileName, AnalyticsSource.currentSource())
    }

}
