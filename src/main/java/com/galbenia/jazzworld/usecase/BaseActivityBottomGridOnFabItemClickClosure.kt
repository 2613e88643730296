/*
 * Background task that logs a menu click for one tile. It passes the tile's redirection type,
 * showing option and name, tagged with the fab analytics source.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import org.jetbrains.anko.AnkoAsyncContext

class BaseActivityBottomGridOnFabItemClickClosure(
        private val tilesListItem: TilesListItem?
) : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<*>) {
        // A null tile still logs, with each tile field passed as null.
        LogEvents.logMenuClick(tilesListItem?.redirectionType, tilesListItem?.showingOption, tilesListItem?.tileName, AnalyticsSource.fabSource())
    }
}
