/*
 * Runs the activity's dashboard tile lookup as a suspend function and returns whatever
 * findDashboardTile gives, including null.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import kotlinx.coroutines.CoroutineScope

internal class MyAccountViewHistoryTileLookup(
    private val activity: MyAccountActivity
) : suspend (CoroutineScope) -> TilesListItem? {
    override suspend fun invoke(scope: CoroutineScope): TilesListItem? {
        return activity.findDashboardTile()
    }
}
