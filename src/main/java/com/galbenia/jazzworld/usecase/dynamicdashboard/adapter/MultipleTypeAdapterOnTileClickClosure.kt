/*
 * Records a tile click as a menu-click analytics event with the tile's redirection type, showing
 * option, name and the tile source.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import org.jetbrains.anko.AnkoAsyncContext

class MultipleTypeAdapterOnTileClickClosure(
    private val item: TilesListItem?
) : (AnkoAsyncContext<MultipleTypeAdapter>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<MultipleTypeAdapter>) {
        try {
            // Each tile field falls back to null when item is null; a logging exception is printed
            // and swallowed.
            LogEvents.logMenuClick(
                item?.redirectionType,
                item?.showingOption,
                item?.tileName,
                AnalyticsSource.tileSource()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
