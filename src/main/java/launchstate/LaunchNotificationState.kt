package launchstate

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

/** What a launch notification asks to open: the identifier of its screen and the tile behind it. */
data class LaunchNotificationState(
    val identifier: String? = null,
    val tileItem: TilesListItem = TilesListItem(),
)
