package navigation

import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem

/** Where the side menu (ExpandableSideMenuAdapter) hands a tapped entry: a group's entry when [isChild]. */
interface NavigationListener {
    fun onSideMenuClicked(tilesListItem: TilesListItem?, isChild: Boolean)
}
