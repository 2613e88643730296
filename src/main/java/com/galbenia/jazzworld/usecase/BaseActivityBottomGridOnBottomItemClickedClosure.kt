/*
 * Background task that logs a menu click for one tile from the bottom grid. It passes the tile's
 * redirection type, showing option and name with the bottom analytics source.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import org.jetbrains.anko.AnkoAsyncContext

class BaseActivityBottomGridOnBottomItemClickedClosure(
        private val tilesListItem: TilesListItem?
) : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<*>) {
        // A null tile still produces a log call, with all three tile fields passed as null.
        LogEvents.logMenuClick(
                tilesListItem?.redirectionType,
                tilesListItem?.showingOption,
                tilesListItem?.tileName,
                AnalyticsSource.bottomSource()
        )
    }
}
