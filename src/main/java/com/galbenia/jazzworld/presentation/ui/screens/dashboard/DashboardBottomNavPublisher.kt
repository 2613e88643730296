/*
 * Suspend function object that publishes the given bottom tile list, which may be null or hold
 * null items, and then signals the bottom bar to show.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import kotlinx.coroutines.CoroutineScope

internal class DashboardBottomNavPublisher(
    private val bottomNavListEvent: (List<TilesListItem?>?) -> Unit,
    private val bottomList: List<TilesListItem?>?,
    private val showBottomBarEvents: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The list is published before the show-bar event fires.
        bottomNavListEvent(bottomList)
        showBottomBarEvents(true)
    }
}
