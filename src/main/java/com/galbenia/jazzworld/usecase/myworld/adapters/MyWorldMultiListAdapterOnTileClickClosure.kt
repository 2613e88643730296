/*
 * Logs a menu click for a dashboard tile off the main thread, sending its redirection type,
 * showing option and name with the tile source marker; a null tile sends null values, and
 * exceptions are printed.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import org.jetbrains.anko.AnkoAsyncContext

internal class MyWorldMultiListAdapterOnTileClickClosure(private val item: TilesListItem?) :
    (AnkoAsyncContext<MyWorldMultiListAdapter>) -> Unit {

    override fun invoke(ctx: AnkoAsyncContext<MyWorldMultiListAdapter>) {
        try {
            LogEvents.logMenuClick(
                item?.redirectionType,
                item?.showingOption,
                item?.tileName, AnalyticsSource.tileSource()
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
