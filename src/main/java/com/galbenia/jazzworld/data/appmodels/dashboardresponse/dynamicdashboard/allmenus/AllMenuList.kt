/*
 * Wraps a nullable list of tile items, so an absent list stays null rather than empty.
 */
package com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.allmenus

import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem

data class AllMenuList(
    val menuList: List<TilesListItem>? = null
)
