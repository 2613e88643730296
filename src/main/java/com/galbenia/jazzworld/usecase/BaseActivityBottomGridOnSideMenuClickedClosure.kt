/*
 * Background task that logs a side menu click for one tile. It picks the analytics source from the
 * isChild flag given at construction.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.AnalyticsSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import org.jetbrains.anko.AnkoAsyncContext

class BaseActivityBottomGridOnSideMenuClickedClosure(private val isChild: Boolean, private val tilesListItem: TilesListItem?) : Function1<AnkoAsyncContext<*>, Unit> {
    override fun invoke(p1: AnkoAsyncContext<*>) {
        // Child entries are attributed to the fab source and all others to the bottom source. The
        // tile fields sent are the same in both cases.
        if (isChild) {
            LogEvents.logMenuClick(tilesListItem?.redirectionType, tilesListItem?.showingOption, tilesListItem?.tileName, AnalyticsSource.fabSource())
        } else {
            LogEvents.logMenuClick(tilesListItem?.redirectionType, tilesListItem?.showingOption, tilesListItem?.tileName, AnalyticsSource.bottomSource())
        }
    }
}
